package com.torvevia.customds.ui;

/**
 * <p>
 * This is an abstract class which definition should be inherited for implementing the user interface of connection parameters of
 * specific CustomDS extension.<br>
 * For more details on implementing an {@link CustomDSComponent} inherit the abstract class AbstractCustomDSComponent for 
 * composing the UI components.<br>
 * Also note,  {@link CustomDSComponent} should implement the method {@link CustomDSComponent#getUIComponent()} to return the defined 
 * UI.
 * </p>
 * 
 */

public abstract class AbstractCustomDSComponent implements CustomDSComponent{

	
	/**
	 * Returns an empty title rather than null. Subclasses that need a titled page override this.
	 */
	public String getActionTitle() {
		return "";
	}

	/**
	 * Nothing is held at this level, so freeing does nothing. Subclasses that allocate resources
	 * override this.
	 */
	public void free() {
	}
	
}
