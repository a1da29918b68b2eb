/*
 * Holds thresholds and callbacks that other code queries by comparing a current value with a
 * stored limit. A Settings is only created through Builder, which writes straight into the Options
 * inside the Settings it owns and returns that same Settings from build. Every threshold query
 * goes through atLeast, a plain greater-or-equal test. A stored -1 therefore lets any value of -1
 * or more pass, and Integer.MAX_VALUE lets only that value pass. Options compares by value through
 * equals and hashCode over all of its fields.
 */
package com.ironsource.adqualitysdk.sdk.json;

import java.util.List;

public final class Settings {

    private Listener listener;
    /**
     * Created eagerly and never replaced, so the getters, getOptionsFor and Builder all work on
     * this one instance.
     */
    private Options options =  new Options();
    private SettingsHandler handler;

    /**
     * Private so that only Builder creates instances.
     */
    private Settings(){}

    public final SettingsHandler getHandler() {
        return handler;
    }


    public final Listener getListener() {
        return listener;
    }


    public final boolean meetsMinMedium(int currentMedium) {
        return atLeast(currentMedium, options.minMedium);
    }

    public final boolean meetsMinLevel(int currentLevel) {
        return atLeast(currentLevel, options.minLevel);
    }

    public final boolean isEnabled() {
        return options.enabled;
    }


    public final int getLimit() {
        return options.limit;
    }

    /**
     * Returns the stored priority once timeout reaches the stored timeout, and 0 otherwise. With
     * the defaults both are -1, so getPriority(0) returns -1 and getPriority(-2) returns 0.
     */
    public final int getPriority(int timeout) {
        return atLeast(timeout, options.timeout) ? options.priority : 0;
    }

    /**
     * With the default maxLevel of Integer.MAX_VALUE this is true only for Integer.MAX_VALUE
     * itself.
     */
    public final boolean reachedMaxLevel(int level) {
        return atLeast(level, options.maxLevel);
    }

    public final boolean reachedMaxRetries(int retries) {
        return atLeast(retries, options.maxRetries);
    }

    /**
     * Records the class in fieldClass of the shared Options and returns that same object, so the
     * last class passed wins. Changes the caller makes to the result reach this Settings, and
     * fieldClass also counts in equals and hashCode.
     */
    public final Options getOptionsFor(Class handlerClass) {
        options.fieldClass = handlerClass;
        return options;
    }


    private static boolean atLeast(int current, int min) {
        return current >= min;
    }

    public final List<String> getValues() {
        return this.options.values;
    }

    public static final class Builder {
        /**
         * One Settings per Builder: the setters and build all mutate it. Building twice returns
         * the same object, and later setter calls still change a Settings that was already
         * returned.
         */
        private Settings settings = new Settings();


        public final Builder setTimeout(int timeout) {
            this.settings.options.timeout = timeout;
            return this;
        }



        public final Builder setTimeoutUnlimited(boolean isTimeoutUnlimited) {
            // true stores -1, so any timeout of -1 or more qualifies in getPriority, while false
            // stores Integer.MAX_VALUE, so only that value qualifies.
            this.settings.options.timeout = isTimeoutUnlimited ? -1 : Integer.MAX_VALUE;
            return this;
        }


        public final Builder setPriority(int priority) {
            this.settings.options.priority = priority;
            return this;
        }



        public final Builder setPriorityUnlimited(boolean isPriorityUnlimited) {
            // Stores into maxRetries: true gives -1, so reachedMaxRetries holds for every value of
            // -1 or more, and false gives Integer.MAX_VALUE.
            this.settings.options.maxRetries = isPriorityUnlimited ? -1 : Integer.MAX_VALUE;
            return this;
        }




        public final Builder setMaxRetries(int maxRetries) {
            // The value is stored as minMedium, the threshold meetsMinMedium compares against.
            this.settings.options.minMedium = maxRetries;
            return this;
        }


        public final Builder setMinLevel(int minLevel) {
            this.settings.options.minLevel = minLevel;
            return this;
        }



        public final Builder setMinLevelUnlimited(boolean isMinLevelUnlimited) {
            this.settings.options.minLevel = isMinLevelUnlimited ? -1 : Integer.MAX_VALUE;
            return this;
        }


        public final Builder setMaxLevel(int maxLevel) {
            // The value is stored as maxRetries, the threshold read by reachedMaxRetries.
            this.settings.options.maxRetries = maxLevel;
            return this;
        }



        public final Builder setMaxLevelUnlimited(boolean isMaxLevelUnlimited) {
            this.settings.options.maxLevel = isMaxLevelUnlimited ? -1 : Integer.MAX_VALUE;
            return this;
        }



        public final Builder setEnabled(boolean enabled) {
            this.settings.options.enabled = enabled;
            return this;
        }



        public final Builder setLimit(int limit) {
            // The value is stored as maxLevel, read by reachedMaxLevel. getLimit reads limit
            // instead, which build sets from its priority argument.
            this.settings.options.maxLevel = limit;
            return this;
        }





        /**
         * Passes a null listener, so listenerClass is recorded as null.
         */
        public final Settings build(final SettingsHandler handler, final List<String> values, int priority) {
            return build(handler, null, values, priority);
        }

        public final Settings build(final SettingsHandler handler, final Listener listener,
                final List<String> values, int priority) {
            // handler must be non-null because its class is read below, and values is kept by
            // reference, not copied.
            settings.handler = handler;
            settings.listener = listener;
            settings.options.values = values;
            // The priority argument becomes limit, the value that getLimit returns.
            settings.options.limit = priority;
            settings.options.handlerClass = handler.getClass();
            settings.options.listenerClass = listener != null ? listener.getClass() : null;
            return settings;
        }


        public final Builder setExtra(Object extra) {
            settings.options.extra = extra;
            return this;
        }

    }

    /**
     * The defaults make the minimum checks pass for any value of -1 or more and the reached checks
     * pass only at Integer.MAX_VALUE, and enabled starts false.
     */
    static final class Options {
        private int minMedium =  -1;
        private int timeout =  -1;
        private int priority =  -1;
        private int minLevel =  -1;
        private int maxLevel =  Integer.MAX_VALUE;
        private int maxRetries =  Integer.MAX_VALUE;
        private Class fieldClass;
        private Class listenerClass;
        private Class handlerClass;
        private Object extra;
        private List<String> values;
        private int limit;
        private boolean enabled =  false;

        /**
         * Compares all thirteen fields. References use equals, with null matching only null, and
         * the set of fields is the same one hashCode mixes in.
         */
        @Override
        public final boolean equals(Object oStats) {
            if (this == oStats) return true;
            // Requires an exact class match rather than instanceof, and since Options is final the
            // two tests agree.
            if (oStats == null || this.getClass() != oStats.getClass()) return false;

            Options options = (Options) oStats;

            if (limit != options.limit) return false;
            if (minMedium != options.minMedium) return false;
            if (timeout != options.timeout) return false;
            if (priority != options.priority) return false;
            if (minLevel != options.minLevel) return false;
            if (maxLevel != options.maxLevel) return false;
            if (maxRetries != options.maxRetries) return false;
            if (enabled != options.enabled) return false;
            if (fieldClass != null ? !fieldClass.equals(options.fieldClass) : options.fieldClass != null) return false;
            if (handlerClass != null ? !handlerClass.equals(options.handlerClass) : options.handlerClass != null) return false;
            if (listenerClass != null ? !listenerClass.equals(options.listenerClass) : options.listenerClass != null) return false;
            if (values != null ? !values.equals(options.values) : options.values != null) return false;
            return extra != null ?
                    extra.equals(options.extra) : options.extra == null;
        }

        @Override
        public final int hashCode() {
            int result = fieldClass != null ? fieldClass.hashCode() : 0;
            result = 31 * result + (handlerClass != null ? handlerClass.hashCode() : 0);
            result = 31 * result + (listenerClass != null ? listenerClass.hashCode() : 0);
            result = 31 * result + (values != null ? values.hashCode() : 0);
            result = 31 * result + limit;
            result = 31 * result + minMedium;
            result = 31 * result + timeout;
            result = 31 * result + priority;
            result = 31 * result + minLevel;
            result = 31 * result + maxLevel;
            result = 31 * result + maxRetries;
            result = 31 * result + (enabled ? 1 : 0);
            result = 31 * result + (extra != null ? extra.hashCode() : 0);
            return result;
        }
    }

}
