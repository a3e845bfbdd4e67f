/*
 * Loads a text asset whose file name depends on the device language. readLocalizedAsset looks for
 * a Locales entry whose id equals the default locale's language and substitutes that id into the
 * name pattern, or substitutes an empty argument when none matches. It then reads the whole asset
 * into a string.
 */
package at.jallevio.flashlight.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class WebUtil {

    /***********************************
     * Types
     ***********************************/
    /** Supported locales */
    private static enum Locales {
        /**
         * This is the only entry, and its id is what gets compared with
         * Locale.getDefault().getLanguage().
         */
        ENGLISH(0, "");

        /** Id */
        final String mLocaleId;

        private Locales(final int ordinal, final String id) {
            mLocaleId = id;
        }
    }

/***********************************
 * Methods
 ***********************************/
    /**
     * Reads an asset whose name is built from <code>fmt</code> and the
     * current locale. Returns an empty string if it cannot be read.
     */
    public static String readLocalizedAsset(final Context ctx, final String fmt) {
        String ret = null;
        try {
            final AssetManager assetMgr = ctx.getAssets();
            for(final Locales l : Locales.values()) {
                // The first entry whose id equals the language wins; ret stays null when none
                // matches.
                if(Locale.getDefault().getLanguage().equals(l.mLocaleId)) {
                    ret = String.format(fmt, l.mLocaleId);
                    break;
                }
            }
            // fmt needs one format specifier such as %s for the id to appear in the name;
            // String.format ignores the argument otherwise.
            final InputStream fnStream = assetMgr.open(ret == null ? String.format(fmt, "") : ret);
            // The buffer is sized from available() and filled by a single read call.
            final byte[] fnBuf = new byte[fnStream.available()];
            fnStream.read(fnBuf);
            fnStream.close();
            // The bytes are decoded with the platform default charset.
            ret = new String(fnBuf);
        } catch(IOException e) {
            // Any IOException from opening or reading, such as a missing asset, yields an empty
            // string rather than null.
            ret = "";
        }

        return ret;
    }

    /*****************************************************
     * Constructor
     *****************************************************/
    private WebUtil() {
    }
    /** Log tag */
    private static String LOG_TAG = WebUtil.class.getSimpleName();
}
