/*
 * Subclasses FileProvider, adding no behavior of its own.
 */
package com.syletra.beevideo.upgrade;

import android.support.v4.content.FileProvider;

public class ApkFileProvider extends FileProvider {
}
