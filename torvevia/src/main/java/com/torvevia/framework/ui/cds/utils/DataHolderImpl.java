package com.torvevia.framework.ui.cds.utils;

import com.torvevia.customds.ui.common.DataHolder;
import com.torvevia.customds.ui.common.SessionInfo;

import java.awt.Font;
import java.util.Map;

/**
 * Data Holder Implementation.
 */
public class DataHolderImpl implements DataHolder {
    // Parameter map
    private Map<String, String> dsParameters;

    // Font available for Interface
    private Font interfaceFont;

    // Edit Or New Operation
    private boolean editIndicator;

    // Session Info object
    private SessionInfo sessionInfo;

    /**
     * Null until setDSPath is called.
     */
    private String dsPath;

    /**
     * The map is stored by reference, so later changes by the caller show through getDSParameters
     * and to any panel holding it.
     */
    public void setDSParameters(Map<String, String> dsParams) {
        dsParameters = dsParams;
    }

    /**
	 * Get the data source parameters.
     */
    public Map<String, String> getDSParameters() {
        return dsParameters;
    }

    public void setFont(Font font) {
        interfaceFont = font;
    }

    /**
	 * get Font to be used for rendering UI.
     */
    public Font getFont() {
        return interfaceFont;
    }

    /**
     * False, the initial value, marks a new data source rather than an edit.
     */
    public void setEditIndicator(boolean operationType) {
        editIndicator = operationType;
    }

    /**
	 * Whether the current operation is an edit.
     */
    public boolean isEditOperation() {
        return editIndicator;
    }

    public void setSessionInfo(SessionInfo sessInfo) {
        sessionInfo = sessInfo;
    }

    /**
	 * get Session Info object.
     */
    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

	public String getDSPath() {
		return dsPath;
	}
	
	public void setDSPath(String dataSourcePath) {
		dsPath = dataSourcePath;		
	}

}
