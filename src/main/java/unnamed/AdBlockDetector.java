package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class AdBlockDetector {
    private static final String TAG = AdBlockDetector.class.getSimpleName();

    /**
     * Checks the host file for Ad Hosts
     */
    public static boolean hasAdBlockHost(boolean blocked) {
        BufferedReader buffReader = null;
        // the result always starts out false, whatever is passed in
        blocked = false;
        try {
            FileInputStream fisTargetFile = new FileInputStream("/etc/hosts");
            buffReader = new BufferedReader(new InputStreamReader(fisTargetFile));
            String line;
            while ((line = buffReader.readLine()) != null) {
                if (line.contains("admob")) {
                    blocked = true;
                }
            }
        }
        catch (Exception ex) {
            // unreadable hosts file: report what was found so far
        } finally {
            try {
                if (buffReader != null) {
                    buffReader.close();
                }
            }
            catch (IOException ex) {
                // a failed close does not change the result
            }
        }
        return blocked;
    }
}
