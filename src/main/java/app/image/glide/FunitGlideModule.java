package app.image.glide;

import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide is configured in code (no manifest modules); its request managers
 * are GlideRequestManager (see com.bumptech.glide.GeneratedAppGlideModuleImpl).
 */
public class FunitGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
