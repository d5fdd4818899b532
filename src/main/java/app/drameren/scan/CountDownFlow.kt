/*
 * Cold flow emitting total down to 0, one value per second; a negative total emits nothing.
 */
package app.drameren.scan

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 生成从[total]倒数到0的计时Flow，每秒发射一个数值
 */
fun countDownFlow(total: Int): Flow<Int> = flow {
    for (time in (total downTo 0)) {
        emit(time)
        delay(1000)// 间隔一秒
    }
}
