/*
 * Menu and dialog actions the image screen performs, plus animating its menu icon closed.
 */
package com.vallerio.david.gallery.ui.view_image;

public interface ViewImageListener {
    void onShare();
    void onInfo();

    void onSetWallpaper();

    void animateMenuClose();

    void onSave();

    void onCopyLink();

    void onEdit();

    void onSetAs();

    void onDelete();
}
