/*
 * Serializes an Android Bundle's entries as string key/value pairs into the payload of the
 * ProbeResult passed to encode.
 */
package analytics.payload;

import android.os.Bundle;

import app.norrivo.ItemTableBuilder;
import app.norrivo.PairEncoder;
import encoding.callback.buffer.ProbeResult;

public class BundleStateWriter extends BinaryPayload {
    private Bundle bundle;

    public BundleStateWriter(Bundle bundle) {
        this.bundle = bundle;
    }

    // Writes every bundle entry as a key/value pair and finishes the table of pairs.
    @Override
    protected void encode(ProbeResult result) {
        // One slot per entry, so the keySet loop fills exactly bundle.size() slots.
        int[] pairs = new int[bundle.size()];
        int i = 0;

        for (String key: bundle.keySet()) {
            // String.valueOf turns a null value into the text "null" instead of failing.
            String value = String.valueOf(bundle.get(key));
            pairs[i] = PairEncoder.encodePair(result,
                    result.encodeString(key),
                    result.encodeString(value));
            i++;
        }
        // Runs after the loop because the table is built from every collected pair result.
        result.setPayload(ItemTableBuilder.createItemTable(
                result, ItemTableBuilder.createIntVectorVector(result, pairs)));
    }

    @Override
    public String getName() {
        return "ALEX_STATES";
    }
}
