/*
 * Declares the app-wide Glide module for Glide's annotation processor to find.
 */
package app.shortcuts.utility.img

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyAppGlideModule : AppGlideModule()
