package com.torvevia.framework.ui.cds.exception;

/**
 * Defines the list of error codes (major and minor) of the CDS Extension Management Layer exception mechanism.
 * 
 * <p>
 * If used as a base interface for the definition of error codes for the caller of CDSExtensionManagement service this interface provides a set
 * of prefined application error codes that can be extended to provide specific application error codes.
 * </p>
 * 
 */
public interface CDSExtensionManagementErrors {

    /**
     * The list of major codes defined for CDS Extension exceptions
     */
    interface MajorCodes {

        /**
         * Reserved error code for CDS extension factory problems
         */
        public static final int CDSEXTENSION_FACTORY_ERROR = 0;

        /**
         * Reserved error code for XML descriptor management
         */
        public static final int XML_DECRIPTORS_MGMT_ERROR = 1;

        /**
         * Reserved error code for CDS extension creation
         */
        public static final int CDSEXTENSION_CREATION_ERROR = 2;
        /**
         * Reserved error code for CDS extension removal
         */
        public static final int CDSEXTENSION_REMOVAL_ERROR = 3;
    }

    /**
     * The list of minor codes defined for CDS Extension exceptions
     */
    interface MinorCodes {
        /**
         * Reserved error code for CDS Extension generic problem
         */
        public static final int CDSEXTENSION_FACTORY_GENERIC_ERROR = 0;

        /**
         * Reserved error code for CDS Extension XML parsing problem
         */
        public static final int XML_PARSING_ERROR = 1;

        /**
         * Reserved error code for CDS Extension deployment error
         */
        public static final int RUNTIME_ENVIRONMENT_ERROR = 2;

        /**
         * Reserved error code for the failure to get the XML descriptors of supported CDS Extensions
         */
        public static final int SUPPORTED_EXTENSION_DESCRIPTOR_RETRIEVAL_ERROR = 3;

        /**
         * Reserved error code for the creation of hashmap containing the compatible CDS Extensions
         */
        public static final int COMPATIBLE_EXTENSION_CREATION_ERROR = 4;

        /**
         * Reserved error code for the failure to retrieve the list of the names of the supported CDS Extensions
         */
        public static final int SUPPORTED_EXTENSION_NAMES_RETRIEVAL_ERROR = 5;

        /**
         * Reserved error code for the hashmap containing the cache list of CDS Extensions
         */
        public static final int CDSEXTENSION_FACTORY_CACHE_ERROR = 6;
        
        /**
         * Reserved error code for retrieval of all the XML descriptors of CDS Extensions in UI
         */
        public static final int CDSEXTENSION_DECRIPTORS_RETRIEVAL_ERROR = 7;
    }

}
