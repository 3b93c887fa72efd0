/*
 * Mutable holder of session details for a custom data source extension, filled through its setters
 * and read through the SessionInfo getters. Several values start as empty strings, and some
 * setters ignore null, so those getters return a non-null default until a real value arrives. The
 * session ID instead stores null and converts it to an empty string when read.
 */
package com.torvevia.framework.ui.cds.session;

import com.torvevia.customds.ui.common.ClientType;
import com.torvevia.customds.ui.common.SessionInfo;
import com.sap.customds.framework.common.internal.utils.CDSUtility;

import java.util.Locale;

/**
 * Session information.
 */
public class SessionInfoImpl implements SessionInfo
{

    private String cdsExtnSubType = "";   //$NON-NLS-1$
    private String cdsExtnName = "";   //$NON-NLS-1$
    private String cdsExtnVer = "";   //$NON-NLS-1$
    private String sharedClassesDir = "";   //$NON-NLS-1$
    private Locale interfaceLocale = Locale.getDefault();
    private String ceSessionID;
    private String rootHelpPath = "";
    private ClientType clientType;

    public String getDataSourceType()
    {
        return cdsExtnSubType;
    }

    public void setExtnDSSubType( String extnDSSubType )
    {
        cdsExtnSubType = extnDSSubType;
    }

    public String getExtensionName()
    {
        return cdsExtnName;
    }

    public void setExtnName( String extnName )
    {
        cdsExtnName = extnName;
    }

    public String getExtensionVersion()
    {
        return cdsExtnVer;
    }

    public void setExtnVer( String extnVer )
    {
        cdsExtnVer = extnVer;
    }

    public void setInterfaceLocale( Locale applicationLocale )
    {
        // A null locale is ignored, so this keeps the JVM default captured at construction or the
        // last non-null value set.
        if( applicationLocale != null )
        {
            interfaceLocale = applicationLocale;
        }
    }

    public Locale getInterfaceLocale()
    {
        return interfaceLocale;
    }

    public void setSessionID(String sessId)
    {
        ceSessionID = sessId;
    }

    public String getSessionID()
    {
        // Null, including a session ID that was never set, is reported as an empty string.
        if( ceSessionID == null )
        {
            return "";   //$NON-NLS-1$
        }

        return ceSessionID;
    }

    /**
     * Always returns an empty string, and the matching setter below discards its argument.
     */
    @Deprecated
    public String getProductClassesDir()
    {
        return "";
    }
    
    @Deprecated
    public void setProductClassesDir( String clsDir )
    {
        // No Implementation
    }


    public String getSharedClassesDir()
    {
        return sharedClassesDir;
    }

    public void setSharedClassesDir( String clsDir )
    {
        if( clsDir != null )
        {
            // The path is stored only after CDSUtility.removeExtraSlash processes it, and null
            // leaves the previous value in place.
            sharedClassesDir = CDSUtility.removeExtraSlash( clsDir );
        }
    }

    public String getProductHelpPath()
    {
        return rootHelpPath;
    }

    public void setProductHelpPath( String helpPath )
    {
        if( helpPath != null )
        {
            rootHelpPath = helpPath;
        }
    }

	public ClientType getClientType() {
		// Unlike the string fields, clientType has no default and stays null until setClientType
		// is called.
		return this.clientType;
	}
	
	public void setClientType(ClientType clientType) {
		this.clientType = clientType;
	}
}
