package sa.bravono.balaag.util;

import android.os.Environment;

import java.io.File;

/**
 * Downloaded attachments live in Balagh_download_files on the external storage, named by the URL's
 * last part, as ContentItemDetailsActivity.getDownloadedFilePath looks them up.
 */
public class DownloadFiles {

    /**
     * The URL's last part, e.g. ".../media/a.mp4" gives "a.mp4"; a link is named the same way.
     */
    public static String toFileName(String url, boolean isLink) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Whether the file is in the download folder; a link (or no URL) never is.
     */
    public static boolean hasDownloadedFile(String url, boolean isLink) {
        return !isLink && url != null && new File(Environment.getExternalStorageDirectory()
                + "/Balagh_download_files", toFileName(url, isLink)).isFile();
    }
}
