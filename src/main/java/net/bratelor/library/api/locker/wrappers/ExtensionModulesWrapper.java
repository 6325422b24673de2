/*
 * Binds ListWrapper to Module as one concrete, non-generic type.
 */
package net.bratelor.library.api.locker.wrappers;

import net.bratelor.library.api.locker.models.Module;

public class ExtensionModulesWrapper extends ListWrapper<Module> {

}
