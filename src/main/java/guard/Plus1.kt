package guard

/** Guard check by count: reports [code] in modes "0".."4", any other mode drops the callback. */
fun plus1(code: Int) = GuardState.notifyOrReset(code)
