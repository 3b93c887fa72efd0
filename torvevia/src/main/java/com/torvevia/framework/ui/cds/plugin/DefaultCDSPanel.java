/*
 * Swing panel that serves as its own data source UI component and has no editing controls. The
 * constructor captures the parameter map from the given DataHolder, and getUpdatedDSParams returns
 * that same map. processMissingDSParams always throws CDSExtensionException.
 */
package com.torvevia.framework.ui.cds.plugin;

import com.torvevia.customds.ui.CustomDSComponent;
import com.torvevia.customds.ui.common.DataHolder;
import com.torvevia.customds.ui.exception.CDSExtensionException;

import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DefaultCDSPanel extends JPanel implements CustomDSComponent
{
    private static final long serialVersionUID = 1L;

    private Map<String, String> m_DSParameters;

    public DefaultCDSPanel( DataHolder dataHolder )
    {
        super();
        // getUpdatedDSParams later returns whatever map getDSParameters gave here, and this class
        // never modifies it.
        m_DSParameters = dataHolder.getDSParameters();
    }

    public JComponent getUIComponent()
    {
        return this;
    }

    public Map<String, String> getUpdatedDSParams()
    {
        return m_DSParameters;
    }

    public void processMissingDSParams( Map<String, String> missingParameters ) throws CDSExtensionException
    {
        throw new CDSExtensionException( "Invalid operation for the plug-in. \n" + //$NON-NLS-1$
            "This generally happens because of incorrect DataProviderSource plug-in implementation\n - Data Source status is not set to created.", "" ); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * The panel holds no resources to release, so this does nothing.
     */
    public void free()
    {}

	public String getActionTitle() {
		return "";
	}
}
