package com.solverix.toefl.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's annotation processor generates GlideApp in this package from this class; the default
 * Glide setup is kept.
 */
@GlideModule
public final class ToeflGlideModule extends AppGlideModule {
}
