/*
 * Turns the device's audio output into a small 64-slot spectrum for drawing. init creates an
 * Android Visualizer with a 1024-sample capture and registers a listener. While not paused, each
 * FFT callback computes per-bin magnitudes into data and keeps the loudest bin of four frequency
 * bands in p. updateSpectrum then spreads those four peaks into spectrum. All state is static and
 * shared, so init must run before any callback, resume lets data through, and releaseData frees
 * the Visualizer.
 */
package com.talvolio.HDMusicPlayer.data;

import android.media.audiofx.Visualizer;
import android.os.Build;

import com.badlogic.gdx.math.Vector2;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MyLog;
import com.talvolio.HDMusicPlayer.UIMain.ulti.PermissionRequestUtils;
import com.talvolio.HDMusicPlayer.music.playservice.MusicService;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class VisualizerData implements ManagerState {

    public static final String TAG = "datavisual";

    static int state;

    /**
     * Magnitude per FFT bin, rewritten for bins 1 to 510 on each unpaused callback.
     */
    public static float[] data = new float[512];
    public static int spectrum_length = 64;
    public static float[] spectrum = new float[spectrum_length];
    /**
     * Band peaks: x holds the largest magnitude found in the band and y the bin index where it
     * occurred; both are reset to 0 each callback.
     */
    public static Vector2[] p = new Vector2[4];

    private static Visualizer visualizer;
    /**
     * Starts true, so captured data is ignored until resume() is called.
     */
    private static boolean isPause = true;

    private static int id;


    public static void init(MusicService service, final int id) {


            for (int i = 0; i < 4; i++)
                p[i] = new Vector2();

            try {
                // On Android N and later the session id passed in is ignored and session 0, the
                // global output mix, is captured instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    VisualizerData.id = 0;
                } else {
                    VisualizerData.id = id;
                }
                visualizer = new Visualizer(VisualizerData.id);
                // 1024 samples give 1024 FFT bytes, that is 512 bins, matching the size of data.
                visualizer.setCaptureSize(1024);
                Visualizer.OnDataCaptureListener captureListener = new Visualizer.OnDataCaptureListener() {
                    @Override
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                                      int samplingRate) {

                    }

                    @Override
                    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                        float frequency;

                        MyLog.d(TAG, "fft change:" + samplingRate + ":" + bytes.length + "ispause: " + isPause);

                        if (isPause) return;

                        for (int i = 0; i < 4; i++)
                            p[i].set(0, 0);

                        // The Visualizer reports samplingRate in milliHertz, so dividing by 1000
                        // and by the 1024 capture size gives Hz per bin. At 44100000 that is about
                        // 43.07 Hz, so bin 5 is about 215 Hz and lands in p[0].
                        float deltaFreq = samplingRate / 1024000.f;
                        for (int bin = 1; bin < 511; bin++) {
                            // Bin k is stored as a real byte at 2k and an imaginary byte at 2k+1;
                            // the magnitude is their Euclidean length, at most about 181.
                            data[bin] = (float) Math.sqrt(bytes[bin * 2] * bytes[bin * 2] + bytes[bin * 2 + 1] * bytes[bin * 2 + 1]);
                            frequency = deltaFreq * bin;
                            // 60 to 400 Hz feeds p[0]. Bins under 60 Hz and those up to 2600 Hz
                            // feed p[1]. Bins up to 5200 Hz feed p[2], and up to 7800 Hz p[3].
                            if (60.f <= frequency && frequency <= 400.f) {
                                if (data[bin] > p[0].x)
                                    p[0].set(data[bin], bin);
                            } else if (frequency <= 2600.f) {
                                if (data[bin] > p[1].x)
                                    p[1].set(data[bin], bin);
                            } else if (frequency <= 5200.f) {
                                if (data[bin] > p[2].x)
                                    p[2].set(data[bin], bin);
                            } else if (frequency <= 7800.f) {
                                if (data[bin] > p[3].x)
                                    p[3].set(data[bin], bin);
                            }
                        }

                        updateSpectrum();

                    }
                };
                // Both waveform and FFT capture are requested at the highest rate the device
                // allows; the waveform callback does nothing.
                visualizer.setDataCaptureListener(captureListener,
                        Visualizer.getMaxCaptureRate(), true, true);


                visualizer.setEnabled(true);

                // State 2 is set only after the Visualizer is enabled; an exception at any earlier
                // step sets 3 instead, and getState and getStateStatic return this value.
                state = 2;
            } catch (Exception e) {
                state = 3;
                e.printStackTrace();
                // The analytics event is sent only when havePermissions returns true; the debug
                // log below is written either way.
                if (PermissionRequestUtils.havePermissions(service)  )
                    Answers.getInstance().logCustom(new CustomEvent("Can't init visualizer"));
                MyLog.d(TAG, "Can't init visualizer!!!  " + e.getMessage());
            }



    }


    /**
     * Every slot drops to a floor of 0.1, then each peak raises one slot: p[0] goes to slot 2 plus
     * its bin, the others to 14 plus a quarter of their bin, with gains 2.5, 2, 5 and 5. At 43.07
     * Hz per bin, p[0] bins 2 to 9 give slots 4 to 11, and the top bins of the other bands (60,
     * 120, 181) give slots 29, 44 and 59. Math.max keeps the larger value when two bands hit one
     * slot.
     */
    private static void updateSpectrum() {


        // update spectrum
        for (int i = 0; i < spectrum_length; i++) {
            spectrum[i] = .1f;
        }
        int waveToSpectrum = (int) (2 + p[0].y);
        spectrum[waveToSpectrum] = Math.max(spectrum[waveToSpectrum], p[0].x * 2.5f);

        waveToSpectrum = (int) (14 + p[1].y / 4);
        spectrum[waveToSpectrum] = Math.max(spectrum[waveToSpectrum], p[1].x * 2);

        waveToSpectrum = (int) (14 + p[2].y / 4);
        spectrum[waveToSpectrum] = Math.max(spectrum[waveToSpectrum], p[2].x * 5);

        waveToSpectrum = (int) (14 + p[3].y / 4);
        spectrum[waveToSpectrum] = Math.max(spectrum[waveToSpectrum], p[3].x * 5);

    }


    @Override
    public int getState() {
        return state;
    }

    public static int getStateStatic() {
        return state;
    }

    /**
     * Only sets the flag; the Visualizer keeps capturing and each callback returns right after
     * logging.
     */
    public static void pause() {
        isPause = true;
    }

    public static void resume() {
        isPause = false;
    }
    /**
     * The null check lets this be called repeatedly; init must run again before capture can
     * restart.
     */
    public static void releaseData() {

        if( visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
    }

}
