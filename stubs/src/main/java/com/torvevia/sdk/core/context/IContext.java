package com.torvevia.sdk.core.context;

/**
 * Stand-in for the host's core context, which the reporting client hands to a plug-in through
 * SAPCustomDSComponent.setCoreContext. The host program is not part of this project; this empty
 * type only lets the project build, since nothing here calls a member of it.
 */
public interface IContext {
}
