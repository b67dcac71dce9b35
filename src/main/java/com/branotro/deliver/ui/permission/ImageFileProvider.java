/*
 * A FileProvider subclass that adds nothing to its parent's behavior.
 */
package com.branotro.deliver.ui.permission;

import androidx.core.content.FileProvider;

public final class ImageFileProvider extends FileProvider {
}
