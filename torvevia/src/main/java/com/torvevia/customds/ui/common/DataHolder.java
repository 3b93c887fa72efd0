package com.torvevia.customds.ui.common;

import java.awt.Font;
import java.util.Map;

/**
 * <p>
 * Interface encapsulating the information of parameters.
 * </p>
 * 
 */

public interface DataHolder {
    /**
     * Returns the current RP session information
     */
    public SessionInfo getSessionInfo();

    /**
     * Returns the compulsory parameters required for creating data source based on CustomDS
     * 
     */
    public Map<String, String> getDSParameters();

    /**
     * Whether it is the edit operation is to be performed on the data source.
     * 
     */
    public boolean isEditOperation();

    /**
     * @return Gets the default font set on designer for UI components
     */
    public Font getFont();

    /**
     * @return the data source path
     */
    public String getDSPath();
}
