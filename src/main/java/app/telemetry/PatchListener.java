package app.telemetry;

public interface PatchListener {
    void onSuccess();

    void onFailure();
}
