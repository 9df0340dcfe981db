/*
 * Orders dotted version strings by comparing their numeric parts left to right, with null ranked
 * below any string.
 */
package app.context;

public class VersionComparator {
    public static int compare(String str1, String str2) {
        String[] vals1;
        String[] vals2;
        int i = 0;

        if (str1 == null && str2 == null){
            return 0;
        } else if(str1 != null && str2 == null) {
            return 1;
        } else if(str1 == null && str2 != null) {
            return -1;
        }

        // split takes a regular expression, so the dot must be escaped.
        vals1 = str1.split("\\.");
        vals2 = str2.split("\\.");

        try {
            while (i < vals1.length && i < vals2.length) {
                int intValue1 = Integer.parseInt(vals1[i]);
                int intValue2 = Integer.parseInt(vals2[i]);

                // Parts compare as integers, so "1.10" against "1.9" returns 1 where a plain
                // string comparison would not.
                if (intValue1 < intValue2) {
                    return -1;
                } else if (intValue1 > intValue2) {
                    return 1;
                }
                i++;
            }
            // When all shared parts match, the version with more parts is greater, as "1.2.1"
            // against "1.2" gives 1.
            if (vals1.length > i) {
                return 1;
            }
            if (vals2.length > i) {
                return -1;
            }
            return 0;
        } catch (final NumberFormatException ex) {
            // in case of a non-numeric part, do comparison in string
            return str1.compareTo(str2);
        }
    }
}
