/*
 * Reports the camera count, the front and back camera resolutions and a flash flag as one record
 * built in the ProbeResult. When DeviceProbe.isSdk21 holds, runCore reads the camera2 service.
 * Otherwise it uses the older Camera class, which needs the CAMERA permission and opens each
 * camera in turn. Both branches fill the same four locals and end in the single
 * CameraWriter.createRecord call. getFlag ties the collector to CacheConfigs.CAMERA, and the other
 * overrides give no cache spec, no fallback, no source name and the code 20.
 */
package device.info;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import java.util.List;

import org.remoteconfig.CacheConfigs;
import org.remoteconfig.CacheConfigs.BooleanFlag;
import org.remoteconfig.CacheConfigs.TtlSpec;

import probe.buffer.builder.ProbeResult;
import device.probe.DeviceProbe;
import device.probe.DebugLog;
import sdk.device.collector.BaseCollector;
import app.deviceid.info.BaseDeviceInfo;

@SuppressLint("LongLogTag")
public class CameraCollector extends BaseCollector {
    CameraCollector(Context context, BaseDeviceInfo deviceInfo) {
        super(context, deviceInfo);
    }

    @Override
    public BooleanFlag getFlag() {
        return CacheConfigs.CAMERA;
    }

    @Override
    public int runCore(ProbeResult request) {
        // Empty strings and -1 mean "not found". If getCameraIdList throws, cameraCount stays -1,
        // and if no camera reaches the flash check, flashInfo is written as the byte -1.
        String front = "";
        String back = "";
        int cameraCount = -1;
        int flashInfo = -1;
        if (DeviceProbe.isSdk21) {
            Context context = getContext();
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            // Without a camera service, 0 is returned and no record is written.
            if (cameraManager == null) {
                return 0;
            }
            try {
                String[] cameraIdList = cameraManager.getCameraIdList();
                // The count includes ids that the loop later skips for lacking a facing, a stream
                // map or output sizes.
                cameraCount = cameraIdList.length;
                for (String cameraId : cameraIdList) {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                    Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    if (facing == null) {
                        continue;
                    }
                    StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map == null) {
                        continue;
                    }
                    Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);
                    if (outputSizes == null || outputSizes.length == 0) {
                        continue;
                    }
                    // Takes whichever size the map lists first, not the largest one.
                    Size size = outputSizes[0];
                    // Dimensions are written as floats, e.g. "1920.0x1080.0"
                    String resolution = (float) size.getWidth() + "x" + (float) size.getHeight();
                    // With two cameras facing the same way, the later id overwrites the earlier
                    // resolution, and external lenses set neither field.
                    if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                        front = resolution;
                    } else if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                        back = resolution;
                    }
                    Boolean flashSupported = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    // This is overwritten for each camera, so the last camera to reach this line
                    // decides the value. For example, a back camera with flash followed by a front
                    // camera without flash gives 0.
                    flashInfo = Boolean.TRUE.equals(flashSupported) ? 1 : 0;
                }
            } catch (Throwable throwable) {
                // One failure ends the whole loop, but the values already gathered are still
                // written.
                DebugLog.logError(throwable);
            }

        } else {
            // This path opens cameras, so it needs the CAMERA permission and returns 0 without it.
            if (!DeviceProbe.hasPermission(getContext(), Manifest.permission.CAMERA)) {
                return 0;
            }
            cameraCount = Camera.getNumberOfCameras();
            for (int cameraId = 0; cameraId < cameraCount; cameraId++) {
                Camera camera = null;
                try {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(cameraId, cameraInfo);
                    camera = Camera.open(cameraId);
                    Camera.Parameters params = camera.getParameters();
                    Camera.Size size = params.getPictureSize();
                    // Here the current picture size is written as plain integers, e.g.
                    // "4000x3000".
                    String resolution = size.width + "x" + size.height;
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        front = resolution;
                    } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        back = resolution;
                    }
                    String flashMode = params.getFlashMode();
                    // A null flash mode counts as no flash; otherwise any supported flash mode
                    // counts as flash present.
                    if (flashMode == null) {
                        flashInfo = 0;
                    } else {
                        List<String> flashModes = params.getSupportedFlashModes();
                        flashInfo = flashModes == null || flashModes.isEmpty() ? 0 : 1;
                    }
                } catch (Exception e) {
                    // ignore
                } finally {
                    // Releasing in finally frees each opened camera even when reading its
                    // parameters throws.
                    if (camera != null) {
                        camera.release();
                    }
                }

            }
        }

        return CameraWriter.createRecord(request, cameraCount,
                DeviceProbe.parseId(request, front),
                DeviceProbe.parseId(request, back),
                (byte) flashInfo);
    }

    @Override
    protected TtlSpec getCachedResult() {
        return null;
    }

    @Override
    protected TtlSpec getFallbackResult() {
        return null;
    }

    @Override
    protected String getSourceName() {
        return null;
    }

    @Override
    protected int getCode() {
        return 20;
    }
}
