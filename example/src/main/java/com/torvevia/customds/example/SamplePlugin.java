package com.torvevia.customds.example;

import com.sap.customds.framework.common.CDSExtensionDescriptor;
import com.torvevia.customds.ui.AbstractCustomDSExtension;
import com.torvevia.customds.ui.CustomDSComponent;
import com.torvevia.customds.ui.common.DataHolder;
import com.torvevia.framework.ui.cds.plugin.DefaultCDSPanel;

/**
 * A sample plug-in for CSV files, whose parameter panel hands back the parameters it was given.
 */
public class SamplePlugin extends AbstractCustomDSExtension {

	public CDSExtensionDescriptor getExtensionDescriptor() {
		return new CDSExtensionDescriptor("sample", "1.0", "CSV");
	}

	public String getDisplayName() {
		return "Sample CSV source";
	}

	public CustomDSComponent getCDSComponent(DataHolder dataHolder) {
		return new DefaultCDSPanel(dataHolder);
	}
}
