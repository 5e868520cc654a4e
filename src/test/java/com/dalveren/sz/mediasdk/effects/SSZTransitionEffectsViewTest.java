package com.dalveren.sz.mediasdk.effects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalveren.co.R;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.load.Callback2;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.load.MagicTableLoader;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicTable;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SSZTransitionEffectsViewTest {

    /** The job's magic provider answers table "-1" of the asked type: two effects, or a failure. */
    private static String jobWithEffects(boolean fails) {
        return jobWithEffects(new boolean[] {fails});
    }

    private static String jobWithEffects(final boolean[] fails) {
        String jobId = SSZMediaManager.getInstance().createMediaJob(new SSZMediaGlobalConfig());
        SSZMediaManager.getInstance().getJob(jobId).setMagicProvider(new MagicTableLoader() {
            @Override
            public void loadMagicTable(String id, int limit, int type, LoadCallback callback) {
                if (fails[0] || !"-1".equals(id)) {
                    callback.onFailed(-1, "no effects");
                    return;
                }
                ArrayList<SSZMediaMagicEffectEntity> effects = new ArrayList<>();
                for (String name : new String[] {"fade", "flash"}) {
                    SSZMediaMagicEffectEntity effect = new SSZMediaMagicEffectEntity();
                    effect.setUuid(name + "-" + type);
                    effect.setName(name);
                    effects.add(effect);
                }
                callback.onSuccess(effects);
            }

            @Override
            public void loadMagicTableList(int type, int limit, Callback2<ArrayList<SSZMediaMagicTable>> callback) {
                callback.onFailed(-1, "not asked");
            }
        });
        return jobId;
    }

    @Test
    public void showsTheLoadedEffectsOrTheFailure() {
        SSZTransitionEffectsView list = new SSZTransitionEffectsView(RuntimeEnvironment.getApplication(), null);
        list.loadEffects(jobWithEffects(false), "edit_page", 901, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.rv_effects).getVisibility());
        assertEquals(2, list.effectsAdapter.getItemCount());
        assertEquals("flash", list.effectsAdapter.dataList.get(1).getName());

        // A second list of the same type is shown from the cache, without asking the provider.
        SSZTransitionEffectsView again = new SSZTransitionEffectsView(RuntimeEnvironment.getApplication(), null);
        again.loadEffects(jobWithEffects(true), "edit_page", 901, 720, 1280);
        assertEquals(2, again.effectsAdapter.getItemCount());

        SSZTransitionEffectsView failing = new SSZTransitionEffectsView(RuntimeEnvironment.getApplication(), null);
        failing.loadEffects(jobWithEffects(true), "edit_page", 902, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, failing.findViewById(R.id.v_loading_failed).getVisibility());
        assertEquals(View.INVISIBLE, failing.findViewById(R.id.rv_effects).getVisibility());
    }

    @Test
    public void retryUnderTheFailureLoadsTheListAgain() {
        boolean[] fails = {true};
        SSZTransitionEffectsView list = new SSZTransitionEffectsView(RuntimeEnvironment.getApplication(), null);
        list.loadEffects(jobWithEffects(fails), "edit_page", 903, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.v_loading_failed).getVisibility());

        fails[0] = false;
        list.findViewById(R.id.loadingFailedRetry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.rv_effects).getVisibility());
        assertEquals(2, list.effectsAdapter.getItemCount());
    }
}
