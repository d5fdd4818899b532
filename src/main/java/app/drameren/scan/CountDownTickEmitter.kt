package app.drameren.scan

/**
 * 构造倒计时每次发射时的回调，返回一个挂起lambda，将当前剩余时间传给[onTick]
 */
fun countDownTickEmitter(onTick: (Int) -> Unit): suspend (Int) -> Unit = {
    onTick(it)
}
