package app.drameren.scan

import kotlinx.coroutines.flow.FlowCollector

/**
 * 倒计时结束时执行[onFinish]
 */
fun countDownFinishAction(onFinish: () -> Unit): suspend FlowCollector<Int>.(Throwable?) -> Unit = {
    // 结束时的回调
    onFinish()
}
