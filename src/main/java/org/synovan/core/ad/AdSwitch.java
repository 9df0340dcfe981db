/*
 * Works out an ON/OFF ad state by AND-ing three inputs: a stored config integer, the SDK's
 * ad-enabled flag and an optional checker set through setChecker. The checker is kept in a
 * volatile static, so a checker set on any thread is used by the next getState. Each getState call
 * can also dispatch an event recording the inputs and the result, but only when the AdSwitchConfig
 * "enable" value parses as true.
 */
package org.synovan.core.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.synovan.show.core.AdConfigBuilder;

public final class AdSwitch {

    @Nullable
    public static volatile SwitchChecker checker;

    /**
     * 设置额外的开关检验，每次 {@link AdSwitch#getState()} 方法返回的
     * 广告开关状态为三个状态进行且得出。
     *
     * @param newChecker 设置为 {@code null} 则表示移除该检验
     */
    public static void setChecker(SwitchChecker newChecker) {
        checker = newChecker;
    }

    /**
     * 自定义额外开关检验
     */
    public interface SwitchChecker {

        boolean check();

    }

    /**
     * 三种条件中任一条件为关则返回关
     * 1. configcenter config
     * 2. sdk 开关
     * 3. 自定义的开关状态，如果通过 {@link AdSwitch#setChecker} 进行了设置
     */
    @NonNull
    public static State getState() {
        // The default of 1 means a missing stored value counts as on. Only exactly 1 is on, so 0,
        // 2 or any other value turns the state OFF.
        int duration = org.dorravio.privacy.Bridge.readInt("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", 1);
        boolean configOn = duration == 1;
        boolean sdkOn = org.zenvenix.core.SdkFacade.isAdEnabled();
        // The checker is read once into a local so a concurrent setChecker between the null test
        // and check() cannot cause a NullPointerException.
        SwitchChecker currentChecker = checker;
        boolean checkerOn;
        final State state;
        String detail = "未知";
        // With no checker, check() is never called and the event's style field keeps the
        // placeholder detail.
        if (currentChecker == null) {
            state = configOn && sdkOn ? State.ON : State.OFF;
        } else {
            checkerOn = currentChecker.check();
            detail = checkerOn ? "开" : "关";
            state = configOn && sdkOn && checkerOn ? State.ON : State.OFF;
        }
        // The event is sent for both ON and OFF results, after the state is fixed. Its flag
        // carries "ON" or "OFF", its duration the raw config integer, and its text the SDK flag.
        if (isConfigEnabled()) {
            AdConfigBuilder builder = new AdConfigBuilder();
            builder.setName("AdSwitch");
            builder.setType("State");
            builder.setFlag(state.getDescription());
            builder.setDuration(duration);
            builder.text = Boolean.toString(sdkOn);
            builder.style = detail;
            builder.toEvent().dispatch();
        }
        return state;
    }

    public static boolean isConfigEnabled() {
        // The default "true" enables the event when no value is stored. parseBoolean yields false
        // for any value other than a case-insensitive "true".
        String configEnabled = org.zenvenix.core.SdkFacade.getConfigValue("AdSwitchConfig.prop", "enable", Boolean.TRUE.toString());
        return Boolean.parseBoolean(configEnabled);
    }

    public static final class State {

        /**
         * getState only ever returns these two instances. State does not override equals, so
         * comparisons against them work by identity.
         */
        public static final State ON = new State("ON");
        public static final State OFF = new State("OFF");
        @NonNull
        public final String description;

        public State(@NonNull String description) {
            this.description = description;
        }

        @Override
        @NonNull
        public String toString() {
            return "State{description=" + getDescription() + "}";
        }

        @NonNull
        public String getDescription() {
            return description;
        }
    }
}
