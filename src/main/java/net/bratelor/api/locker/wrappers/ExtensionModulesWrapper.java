/*
 * Gives ResultsWrapper the element type Module for lists of extension modules.
 */
package net.bratelor.api.locker.wrappers;

import net.bratelor.api.locker.models.Module;

public class ExtensionModulesWrapper extends ResultsWrapper<Module> {
}
