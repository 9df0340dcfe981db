/*
 * Provides static entry points that each take an UpdateJob and its UpdateJob.Writer, plus some
 * extra values, and then return without doing any work. The class has no fields, so the methods
 * share no state and none depends on another. They can be called in any order and any number of
 * times. None of them reads, changes or checks its arguments, and none dereferences them, so null
 * is accepted everywhere.
 */
package app.media.session;

import java.util.List;

import app.media.session.core.Bounds;
import app.media.session.core.render.PacketWriter;
import app.media.session.core.Region;
import app.media.session.core.metrics.MemoryStats;
import app.media.session.core.Paint;
import app.media.session.core.Color;
import app.media.session.core.Marker;
import app.media.session.core.layout.Transform;
import app.media.session.core.layout.Insets;
import app.media.session.core.Matrix;
import app.media.session.core.net.HttpClientHolder;
import app.media.session.core.io.ClientRecord;
import app.media.session.core.io.Deserializer;
import app.media.session.core.Bundle;
import app.media.session.core.Flags;

/**
 * Static hooks that do nothing; every method body is intentionally empty.
 */
public final class CanvasPainter {

    /**
     * The Paint.Style argument is ignored, and job and writer are left exactly as they were passed
     * in.
     */
    public static void setMatrix(UpdateJob job, UpdateJob.Writer writer, Paint.Style style) {
    }

    /**
     * Callers compiling against this method get a deprecation warning, but it behaves like the
     * undeprecated hooks and returns at once.
     */
    @Deprecated
    public static void clipRegion(UpdateJob job, UpdateJob.Writer writer, int op, Region region) {
    }

    /**
     * The exception is neither rethrown nor recorded, so it ends here unless the caller handles it
     * too.
     */
    public static void reportError(UpdateJob job, UpdateJob.Writer writer, Exception exception) {
    }

    @Deprecated
    public static void recordEvent(UpdateJob job, UpdateJob.Writer writer, String event, long timeMillis) {
    }

    @Deprecated
    public static void setShadowLayer(UpdateJob job, UpdateJob.Writer writer, int dx, int dy, int color, float radius) {
    }

    /**
     * The alpha is not clamped or rejected, so values like -1 or 300 are dropped like any other
     * value.
     */
    public static void setAlpha(UpdateJob job, UpdateJob.Writer writer, int alpha) {
    }

    public static void attachClient(UpdateJob job, UpdateJob.Writer writer, HttpClientHolder client) {
    }

    /**
     * restore needs no earlier save, because neither method keeps a stack; calling it on a fresh
     * job, or more often than save, has no effect.
     */
    public static void restore(UpdateJob job, UpdateJob.Writer writer) {
    }

    @Deprecated
    public static void clipRect(UpdateJob job, UpdateJob.Writer writer, Region region) {
    }

    @Deprecated
    public static void intersectRegion(UpdateJob job, UpdateJob.Writer writer, Region region) {
    }

    /**
     * The client record is not stored, here or in useClient and attachSession, so a later call
     * cannot find which client was bound.
     */
    public static void bindClient(UpdateJob job, UpdateJob.Writer writer, ClientRecord client) {
    }

    public static void setColor(UpdateJob job, UpdateJob.Writer writer, Color color) {
    }

    public static void setStrokeWidth(UpdateJob job, UpdateJob.Writer writer, float width) {
    }

    @Deprecated
    public static void setAntiAlias(UpdateJob job, UpdateJob.Writer writer, boolean antiAlias) {
    }

    public static void setTransform(UpdateJob job, UpdateJob.Writer writer, Flags flags) {
    }

    public static void concatMatrix(UpdateJob job, UpdateJob.Writer writer, Matrix matrix) {
    }

    /**
     * Start and end are never compared, so a span with start 500 and end 100 returns just as a
     * valid one would.
     */
    public static void traceSpan(UpdateJob job, UpdateJob.Writer writer, String name, long start, long end) {
    }

    public static void useClient(UpdateJob job, UpdateJob.Writer writer, ClientRecord client) {
    }

    @Deprecated
    public static void markEvent(UpdateJob job, UpdateJob.Writer writer, String event, long timeMillis) {
    }

    public static void reportFailure(UpdateJob job, UpdateJob.Writer writer, Exception exception) {
    }

    public static void setLevel(UpdateJob job, UpdateJob.Writer writer, int level) {
    }

    /**
     * Nothing is written to the writer or pushed out of it.
     */
    public static void flush(UpdateJob job, UpdateJob.Writer writer) {
    }

    /**
     * The bit index is not range-checked; a value like 40, beyond an int's 32 bits, leads to no
     * shift and no error.
     */
    public static void setFlagged(UpdateJob job, UpdateJob.Writer writer, boolean flagged, int bit) {
    }

    public static void save(UpdateJob job, UpdateJob.Writer writer) {
    }

    /**
     * The raw List accepts elements of any type, and the list may be empty; no element is read.
     */
    @Deprecated
    public static void pushAll(UpdateJob job, UpdateJob.Writer writer, List args) {
    }

    @Deprecated
    public static void attachWithId(UpdateJob job, UpdateJob.Writer writer, int id, ClientRecord client) {
    }

    public static void recordMemory(UpdateJob job, UpdateJob.Writer writer, MemoryStats stats) {
    }

    public static void setLabel(UpdateJob job, UpdateJob.Writer writer, String label) {
    }

    public static void setStep(UpdateJob job, UpdateJob.Writer writer, int step) {
    }

    public static void setTag(UpdateJob job, UpdateJob.Writer writer, Object tag, long value) {
    }

    /**
     * No method is called on the Deserializer, so this call consumes nothing from it.
     */
    public static void restoreState(UpdateJob job, UpdateJob.Writer writer, Region region, Deserializer state) {
    }

    public static void setDirty(UpdateJob job, UpdateJob.Writer writer, boolean dirty) {
    }

    public static void attachSession(UpdateJob job, UpdateJob.Writer writer, ClientRecord client) {
    }

    public static void setTitle(UpdateJob job, UpdateJob.Writer writer, String title) {
    }

    public static void logException(UpdateJob job, UpdateJob.Writer writer, Exception exception) {
    }

    /**
     * begin and end are not paired; calling end without begin, or begin twice, changes nothing.
     */
    @Deprecated
    public static void begin(UpdateJob job, UpdateJob.Writer writer) {
    }

    public static void wrapWriter(UpdateJob job, UpdateJob.Writer writer, PacketWriter wrapper) {
    }

    public static void setVisible(UpdateJob job, UpdateJob.Writer writer, boolean visible) {
    }

    /**
     * The index is not bounds-checked, so negative or very large indices are accepted and
     * discarded.
     */
    public static void setTimestamp(UpdateJob job, UpdateJob.Writer writer, int index, long timeMillis) {
    }

    /**
     * Zero or negative sizes, such as -1 by 0, pass without validation.
     */
    public static void setSize(UpdateJob job, UpdateJob.Writer writer, int width, int height) {
    }

    public static void applyInsets(UpdateJob job, UpdateJob.Writer writer, Transform transform, Insets insets) {
    }

    /**
     * The delay and count are not combined; a delay of 0 with count 5 is treated the same as any
     * other pair.
     */
    public static void setDelay(UpdateJob job, UpdateJob.Writer writer, long delayMillis, int count) {
    }

    public static void end(UpdateJob job, UpdateJob.Writer writer) {
    }

    @Deprecated
    public static void recordNamed(UpdateJob job, UpdateJob.Writer writer, int index, String event, long timeMillis) {
    }

    @Deprecated
    public static void setMode(UpdateJob job, UpdateJob.Writer writer, boolean enabled, int mode) {
    }

    /**
     * The count is not compared against the bounds, and neither value is kept.
     */
    public static void setBounds(UpdateJob job, UpdateJob.Writer writer, Bounds bounds, int count) {
    }

    @Deprecated
    public static void reset(UpdateJob job, UpdateJob.Writer writer) {
    }

    /**
     * The range is not normalised, so a reversed pair of times is accepted without being swapped.
     */
    public static void setRange(UpdateJob job, UpdateJob.Writer writer, int startIndex, long startMillis, long endMillis) {
    }

    public static void applyTransformInsets(UpdateJob job, UpdateJob.Writer writer, Transform transform, Insets insets) {
    }

    public static void setInsets(UpdateJob job, UpdateJob.Writer writer, Insets insets) {
    }

    public static void applyTransform(UpdateJob job, UpdateJob.Writer writer, Transform transform, Insets insets) {
    }

    @Deprecated
    public static void setCount(UpdateJob job, UpdateJob.Writer writer, int count) {
    }

    @Deprecated
    public static void attachWithIndex(UpdateJob job, UpdateJob.Writer writer, int position, ClientRecord client) {
    }

    /**
     * The Bundle is not read, so no saved state is applied to the job.
     */
    public static void restoreBundle(UpdateJob job, UpdateJob.Writer writer, Bundle state) {
    }

    public static void traceRange(UpdateJob job, UpdateJob.Writer writer, String name, long start, long end) {
    }

    public static void setSmooth(UpdateJob job, UpdateJob.Writer writer, boolean smooth) {
    }

    @Deprecated
    public static void finish(UpdateJob job, UpdateJob.Writer writer) {
    }

    public static void setStartTime(UpdateJob job, UpdateJob.Writer writer, long timeMillis) {
    }

    /**
     * commit has no effect on the writer, so it does not finalize work queued by earlier calls.
     */
    public static void commit(UpdateJob job, UpdateJob.Writer writer) {
    }

    public static void setFlag(UpdateJob job, UpdateJob.Writer writer, int index, boolean enabled) {
    }

    /**
     * This method has the same parameter list as restoreState and likewise returns without
     * touching either argument.
     */
    public static void restoreRegion(UpdateJob job, UpdateJob.Writer writer, Region region, Deserializer state) {
    }

    public static void logError(UpdateJob job, UpdateJob.Writer writer, Exception exception) {
    }

    public static void setPriority(UpdateJob job, UpdateJob.Writer writer, int priority) {
    }

    public static void setOrder(UpdateJob job, UpdateJob.Writer writer, int order) {
    }

    /**
     * The marker is not attached to the job, so nothing set here can be read back afterwards.
     */
    public static void setMarker(UpdateJob job, UpdateJob.Writer writer, Marker marker) {
    }
}
