package net.bratelor.lagoon2.providers;

import androidx.core.content.FileProvider;

/**
 * @class FileProviderExt
 * Shared content file provider
 */
public class FileProviderExt extends FileProvider {}
