package lib.passenger.module.shell.pay

/**
 * Payment bridge for Flutter pages, set up once after the Flutter engine has started.
 */
class FlutterPayManager private constructor() {

    /**
     * The pay handlers (app.pay.flutter) answer on the engine's message channels; no channel
     * exists without the Flutter engine, so there is nothing to register here.
     */
    fun init() {
    }

    companion object {
        private val instance = FlutterPayManager()

        @JvmStatic
        fun getInstance(): FlutterPayManager = instance
    }
}
