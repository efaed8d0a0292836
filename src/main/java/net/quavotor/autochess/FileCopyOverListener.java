package net.quavotor.autochess;

/**
 * Told by JavaToCppHelper.copyAssetsToLocoal, on the UI thread, that the copy of an asset is over.
 */
public interface FileCopyOverListener {
    public void onFileCopyOver(String fileName);
}
