package tv.zenmetor.smartlib.plugins.diversity

import com.hippo.quickjs.android.JSBoolean
import com.hippo.quickjs.android.JSContext
import com.hippo.quickjs.android.JSNumber
import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSValue

import tv.zenmetor.smartlib.engine.CoreEngine
import tv.zenmetor.smartlib.engine.manager.LoggerManager

class DiversityOptions {

    companion object {
        const val MODE_FAILOVER = 0
        const val MODE_LOAD_BALANCING = 1

        /**
         * Every key must be present with the expected JS type, or its cast fails. The constructor
         * has already applied library defaults, and all of them are overwritten here.
         */
        fun fromJS(value: JSValue): DiversityOptions {
            val result = DiversityOptions()
            // Shadows the parameter with its JSObject view.
            val value = value.cast(JSObject::class.java)
            result.mode = value.getProperty("mode").cast(JSNumber::class.java).int
            result.useBusinessWeight = value.getProperty("useBusinessWeight").cast(JSBoolean::class.java).boolean
            result.scoreFactor = value.getProperty("scoreFactor").cast(JSNumber::class.java).double
            result.throughput = ThroughputOptions.fromJS(value.getProperty("throughput"))
            result.ttfb = MetricOptions.fromJS(value.getProperty("ttfb"))
            result.error = MetricOptions.fromJS(value.getProperty("error"))
            return result
        }
    }

    /**
     * Only MODE_FAILOVER or MODE_LOAD_BALANCING pass setMode.
     */
    var mode: Int = MODE_FAILOVER
        private set

    var useBusinessWeight: Boolean = true
        private set

    var scoreFactor: Double = 0.0
        private set

    var throughput: ThroughputOptions = ThroughputOptions()
        private set

    var ttfb: MetricOptions = MetricOptions()
        private set

    var error: MetricOptions = MetricOptions()
        private set

    /**
     * If the Diversity library is absent, or reading its defaults fails, the exception is
     * swallowed. The property initializers then stay in effect (failover mode, business weight on,
     * zeros), possibly mixed with fields already copied before the failure.
     */
    init {
        // Uses the Diversity library's default configuration when it is available
        try {
            val defaultConfig = Class.forName("tv.zenmetor.diversity.model.DiversityConfiguration")
                .getMethod("createDefaultConfiguration")
                .invoke(null)
            if (defaultConfig != null) {
                fromJava(defaultConfig)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Copies each field by reflection, in order. If an exception is thrown partway, the fields
     * already assigned keep their new values. A null Int, Double or Boolean field makes its cast
     * throw.
     */
    fun fromJava(configInstance: Any) {
        val diversityConfigClass = Class.forName("tv.zenmetor.diversity.model.DiversityConfiguration")
        diversityConfigClass.getDeclaredField("mode").get(configInstance).also { mode = it as Int }
        diversityConfigClass.getDeclaredField("useBusinessWeight").get(configInstance).also { useBusinessWeight = it as Boolean }
        diversityConfigClass.getDeclaredField("scoreFactor").get(configInstance).also { scoreFactor = it as Double }
        // Updates the existing nested object in place rather than replacing it, so references
        // handed out by throughput() stay valid. A null nested config throws here.
        diversityConfigClass.getDeclaredField("throughput").get(configInstance).also { throughput.fromJava(it!!) }
        diversityConfigClass.getDeclaredField("ttfb").get(configInstance).also { ttfb.fromJava(it!!) }
        diversityConfigClass.getDeclaredField("error").get(configInstance).also { error.fromJava(it!!) }
    }

    fun error(): MetricOptions {
        return error
    }

    /**
     * Defines the mode used by Diversity.
     *
     * @param mode The mode used by Diversity.
     *
     * @return The updated instance.
     */
    fun setMode(mode: Int): DiversityOptions {
        // An out-of-range value leaves the current mode untouched, whatever it was, and still
        // returns this for chaining. fromJS and fromJava bypass this check.
        if (mode != MODE_FAILOVER && mode != MODE_LOAD_BALANCING) {
            LoggerManager.getInstance().printErrorLogs("BpkDiversityOptions", "Invalid mode value. Setting value to failover mode.")
            return this
        }

        this.mode = mode
        return this
    }

    /**
     * Returns the held instance, not a copy, so chained setters change this configuration
     * directly.
     */
    fun throughput(): ThroughputOptions {
        return throughput
    }

    /**
     * Keys must match those read by fromJS so that a JS round trip keeps every value. A new object
     * is built on each call.
     */
    fun toJS(): JSValue {
        val ctx: JSContext = CoreEngine.getInstance().getJSContext()
        val opts: JSObject = ctx.createJSObject()
        opts.setProperty("mode", ctx.createJSNumber(mode))
        opts.setProperty("useBusinessWeight", ctx.createJSBoolean(useBusinessWeight))
        opts.setProperty("scoreFactor", ctx.createJSNumber(scoreFactor))
        opts.setProperty("throughput", throughput.toJS())
        opts.setProperty("ttfb", ttfb.toJS())
        opts.setProperty("error", error.toJS())
        return opts
    }

    /**
     * Returns null on any failure, including the library being absent or a nested toJava()
     * throwing, so callers must handle a missing Java config.
     */
    fun toJava(): Any? {
        return try {
            val diversityConfigClass = Class.forName("tv.zenmetor.diversity.model.DiversityConfiguration")
            // Requires a no-argument constructor on DiversityConfiguration.
            diversityConfigClass.getDeclaredConstructor().newInstance().also { instance ->
                diversityConfigClass.getDeclaredField("mode").set(instance, mode)
                diversityConfigClass.getDeclaredField("useBusinessWeight").set(instance, useBusinessWeight)
                diversityConfigClass.getDeclaredField("scoreFactor").set(instance, scoreFactor)
                diversityConfigClass.getDeclaredField("throughput").set(instance, throughput.toJava())
                diversityConfigClass.getDeclaredField("ttfb").set(instance, ttfb.toJava())
                diversityConfigClass.getDeclaredField("error").set(instance, error.toJava())
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun toString(): String {
        return "DiversityOptions{" +
                "mode=" + mode +
                ", useBusinessWeight=" + useBusinessWeight +
                ", scoreFactor=" + scoreFactor +
                ", throughput=" + throughput +
                ", ttfb=" + ttfb +
                ", error=" + error +
                '}'
    }

    fun ttfb(): MetricOptions {
        return ttfb
    }

    /**
     * Shared by ttfb and error, and the base of ThroughputOptions. The methods are open so the
     * subclass can extend both the JS and the Java mappings.
     */
    open class MetricOptions {

        companion object {
            fun fromJS(value: JSValue): MetricOptions {
                val result = MetricOptions()
                val value = value.cast(JSObject::class.java)
                result.fromJS(value)
                return result
            }
        }

        /**
         * Defines the amount of samples that are used during the predictions.
         */
        var sampleCount: Int = 0
            private set

        /**
         * Defines the weight coefficient on the new Exponential Weight Moving Average-based metric.
         */
        var ewmaWeight: Double = 0.0
            private set

        /**
         * Defines the minimum threshold of the metric.
         */
        var handicapMinThreshold: Double = 0.0
            private set

        /**
         * Defines the maximum threshold of the metric.
         */
        var handicapMaxThreshold: Double = 0.0
            private set

        /**
         * Defines the weight given to the metric when it reaches a threshold or is on failure.
         */
        var handicapWeight: Int = 0
            private set

        /**
         * In seconds, the amount of time after which the metric loses the handicap weight.
         */
        var handicapResetTimeoutSecs: Int = 0
            private set

        /**
         * Defines the minimum buffer ratio used for the handicap.
         */
        var handicapMinBufferRatio: Int = 0
            private set

        open fun fromJS(value: JSObject) {
            sampleCount = value.getProperty("sampleCount").cast(JSNumber::class.java).int
            ewmaWeight = value.getProperty("ewmaWeight").cast(JSNumber::class.java).double
            handicapMinThreshold = value.getProperty("handicapMinThreshold").cast(JSNumber::class.java).double
            handicapMaxThreshold = value.getProperty("handicapMaxThreshold").cast(JSNumber::class.java).double
            handicapWeight = value.getProperty("handicapWeight").cast(JSNumber::class.java).int
            handicapResetTimeoutSecs = value.getProperty("handicapResetTimeoutSecs").cast(JSNumber::class.java).int
            handicapMinBufferRatio = value.getProperty("handicapMinBufferRatio").cast(JSNumber::class.java).int
        }

        open fun fromJava(configInstance: Any) {
            // "$" separates a nested class in its binary name; the backslash stops Kotlin reading
            // it as a string template.
            val metricConfigClass = Class.forName("tv.zenmetor.diversity.model.DiversityConfiguration\$MetricConfig")
            metricConfigClass.getDeclaredField("sampleCount").get(configInstance).also { sampleCount = it as Int }
            metricConfigClass.getDeclaredField("ewmaWeight").get(configInstance).also { ewmaWeight = it as Double }
            metricConfigClass.getDeclaredField("handicapMinThreshold").get(configInstance).also { handicapMinThreshold = it as Double }
            metricConfigClass.getDeclaredField("handicapMaxThreshold").get(configInstance).also { handicapMaxThreshold = it as Double }
            metricConfigClass.getDeclaredField("handicapWeight").get(configInstance).also { handicapWeight = it as Int }
            metricConfigClass.getDeclaredField("handicapResetTimeoutSecs").get(configInstance).also { handicapResetTimeoutSecs = it as Int }
            metricConfigClass.getDeclaredField("handicapMinBufferRatio").get(configInstance).also { handicapMinBufferRatio = it as Int }
        }

        /**
         * Defines the weight coefficient on the new Exponential Weight Moving Average-based metric.
         *
         * @param ewmaWeight The weight coefficient on the new Exponential Weight Moving Average-based metric.
         *
         * @return The updated instance.
         */
        open fun setEwmaWeight(ewmaWeight: Double): MetricOptions {
            this.ewmaWeight = ewmaWeight
            return this
        }

        /**
         * Defines the maximum threshold of the metric.
         *
         * @param handicapMaxThreshold The new maximum threshold of the metric.
         *
         * @return The instance with your preferences applied.
         */
        open fun setHandicapMaxThreshold(handicapMaxThreshold: Double): MetricOptions {
            this.handicapMaxThreshold = handicapMaxThreshold
            return this
        }

        /**
         * Defines the minimum buffer ratio used for the handicap.
         *
         * @param handicapMinBufferRatio The new minimum buffer ratio.
         *
         * @return The updated instance.
         */
        open fun setHandicapMinBufferRatio(handicapMinBufferRatio: Int): MetricOptions {
            this.handicapMinBufferRatio = handicapMinBufferRatio
            return this
        }

        /**
         * Defines the minimum threshold of the metric.
         *
         * @param handicapMinThreshold The new minimum threshold of the metric.
         *
         * @return The updated instance.
         */
        open fun setHandicapMinThreshold(handicapMinThreshold: Double): MetricOptions {
            this.handicapMinThreshold = handicapMinThreshold
            return this
        }

        /**
         * In seconds, the amount of time after which the metric loses the handicap weight.
         *
         * @param handicapResetTimeoutSecs The new amount of time after which the metric loses the handicap weight.
         *
         * @return The updated instance.
         */
        open fun setHandicapResetTimeoutSecs(handicapResetTimeoutSecs: Int): MetricOptions {
            this.handicapResetTimeoutSecs = handicapResetTimeoutSecs
            return this
        }

        /**
         * Defines the weight given to the metric when it reaches a threshold or is on failure.
         *
         * @param handicapWeight The new weight given to the metric.
         *
         * @return The updated instance.
         */
        open fun setHandicapWeight(handicapWeight: Int): MetricOptions {
            this.handicapWeight = handicapWeight
            return this
        }

        /**
         * Defines the amount of samples that are used during the predictions.
         *
         * @param sampleCount The amount of samples that are used during the predictions.
         *
         * @return The updated instance.
         */
        open fun setSampleCount(sampleCount: Int): MetricOptions {
            this.sampleCount = sampleCount
            return this
        }

        open fun toJS(): JSValue {
            val ctx: JSContext = CoreEngine.getInstance().getJSContext()
            val opts: JSObject = ctx.createJSObject()
            opts.setProperty("sampleCount", ctx.createJSNumber(sampleCount))
            opts.setProperty("ewmaWeight", ctx.createJSNumber(ewmaWeight))
            opts.setProperty("handicapMinThreshold", ctx.createJSNumber(handicapMinThreshold))
            opts.setProperty("handicapMaxThreshold", ctx.createJSNumber(handicapMaxThreshold))
            opts.setProperty("handicapWeight", ctx.createJSNumber(handicapWeight))
            opts.setProperty("handicapResetTimeoutSecs", ctx.createJSNumber(handicapResetTimeoutSecs))
            opts.setProperty("handicapMinBufferRatio", ctx.createJSNumber(handicapMinBufferRatio))
            return opts
        }

        /**
         * Kept apart from toJava() so a subclass can supply its own instance type and still reuse
         * these base field writes through super.
         */
        open fun toJava(instance: Any) {
            val metricConfigClass = Class.forName("tv.zenmetor.diversity.model.DiversityConfiguration\$MetricConfig")
            metricConfigClass.getDeclaredField("sampleCount").set(instance, sampleCount)
            metricConfigClass.getDeclaredField("ewmaWeight").set(instance, ewmaWeight)
            metricConfigClass.getDeclaredField("handicapMinThreshold").set(instance, handicapMinThreshold)
            metricConfigClass.getDeclaredField("handicapMaxThreshold").set(instance, handicapMaxThreshold)
            metricConfigClass.getDeclaredField("handicapWeight").set(instance, handicapWeight)
            metricConfigClass.getDeclaredField("handicapResetTimeoutSecs").set(instance, handicapResetTimeoutSecs)
            metricConfigClass.getDeclaredField("handicapMinBufferRatio").set(instance, handicapMinBufferRatio)
        }

        override fun toString(): String {
            return "MetricOptions{" +
                    "sampleCount=" + sampleCount +
                    ", ewmaWeight=" + ewmaWeight +
                    ", handicapMinThreshold=" + handicapMinThreshold +
                    ", handicapMaxThreshold=" + handicapMaxThreshold +
                    ", handicapWeight=" + handicapWeight +
                    ", handicapResetTimeoutSecs=" + handicapResetTimeoutSecs +
                    ", handicapMinBufferRatio=" + handicapMinBufferRatio +
                    '}'
        }

        open fun toJava(): Any {
            val metricConfigClass = Class.forName("tv.zenmetor.diversity.model.DiversityConfiguration\$MetricConfig")
            val instance = metricConfigClass.getDeclaredConstructor().newInstance()
            toJava(instance)
            return instance
        }
    }

    /**
     * The Java counterpart is ThroughputConfig, and the base fromJava/toJava read and write
     * MetricConfig fields on that same instance. This works only while ThroughputConfig is a
     * subclass of MetricConfig; otherwise Field.get and Field.set reject the instance.
     */
    class ThroughputOptions : MetricOptions() {

        companion object {
            /**
             * Builds a fresh object whose constructor defaults are then replaced by the JS values.
             */
            fun fromJS(value: JSValue): ThroughputOptions {
                val result = ThroughputOptions()
                val value = value.cast(JSObject::class.java)
                result.fromJS(value)
                return result
            }
        }

        /**
         * Defines the use of the CMSD estimated throughput for throughput estimation.
         */
        var useCmsdEtp: Boolean = false
            private set

        /**
         * Defines the use of ttfb for throughput estimation.
         */
        var useTtfb: Boolean = false
            private set

        /**
         * The base keys are read first, so a failure there leaves both flags at their previous
         * values.
         */
        override fun fromJS(value: JSObject) {
            super.fromJS(value)
            useCmsdEtp = value.getProperty("useCmsdEtp").cast(JSBoolean::class.java).boolean
            useTtfb = value.getProperty("useTtfb").cast(JSBoolean::class.java).boolean
        }

        override fun fromJava(configInstance: Any) {
            super.fromJava(configInstance)
            val throughputConfigClass = Class.forName("tv.zenmetor.diversity.model.DiversityConfiguration\$ThroughputConfig")
            throughputConfigClass.getDeclaredField("useCmsdEtp").get(configInstance).also { useCmsdEtp = it as Boolean }
            throughputConfigClass.getDeclaredField("useTtfb").get(configInstance).also { useTtfb = it as Boolean }
        }

        /**
         * Defines the use of the CMSD estimated throughput for throughput estimation.
         *
         * @param useCmsdEtp The use of the CMSD estimated throughput.
         *
         * @return The updated instance.
         */
        fun setUseCmsdEtp(useCmsdEtp: Boolean): ThroughputOptions {
            this.useCmsdEtp = useCmsdEtp
            return this
        }

        /**
         * Defines the use of ttfb for throughput estimation.
         *
         * @param useTtfb The use of ttfb for throughput estimation.
         *
         * @return The updated instance.
         */
        fun setUseTtfb(useTtfb: Boolean): ThroughputOptions {
            this.useTtfb = useTtfb
            return this
        }

        override fun toJS(): JSValue {
            val ctx: JSContext = CoreEngine.getInstance().getJSContext()
            // The base method builds a JSObject, so this cast holds. The two flags are added to
            // that same object, which keeps a flat key set matching fromJS.
            val opts: JSObject = super.toJS() as JSObject
            opts.setProperty("useCmsdEtp", ctx.createJSBoolean(useCmsdEtp))
            opts.setProperty("useTtfb", ctx.createJSBoolean(useTtfb))
            return opts
        }

        override fun toJava(instance: Any) {
            super.toJava(instance)
            val throughputConfigClass = Class.forName("tv.zenmetor.diversity.model.DiversityConfiguration\$ThroughputConfig")
            throughputConfigClass.getDeclaredField("useCmsdEtp").set(instance, useCmsdEtp)
            throughputConfigClass.getDeclaredField("useTtfb").set(instance, useTtfb)
        }

        override fun toString(): String {
            return super.toString() +
                    " - ThroughputOptions{" +
                    "useCmsdEtp=" + useCmsdEtp +
                    ", useTtfb=" + useTtfb +
                    '}'
        }

        /**
         * Creates a ThroughputConfig instead of a MetricConfig. toJava(instance) then dispatches
         * to the override, which fills the base fields first and then the two flags.
         */
        override fun toJava(): Any {
            val throughputConfigClass = Class.forName("tv.zenmetor.diversity.model.DiversityConfiguration\$ThroughputConfig")
            val instance = throughputConfigClass.getDeclaredConstructor().newInstance()
            toJava(instance)
            return instance
        }
    }
}
