/*
 * Emits each element of an array in order. From the no-argument constructor it instead emits the
 * single value SharingCommand.START. kind records which constructor ran: 0 for the array, 1
 * otherwise.
 */
package flow.suspend

import kotlinx.coroutines.flow.SharingCommand

class FlowOf<T: Any> : Flow<T>{
    val kind: Int
    val source: Any

    constructor(values: Array<T>) {
        kind = 0
        source = values
    }

    constructor() {
        kind = 1
        source = SharingCommand.START
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        when (this.kind) {
            0 -> {
                val values = source as Array<T>
                val size = values.size
                var index = 0
                while (true) {
                    if (index >= size) {
                            // An empty array emits nothing.
                            break
                    }
                    val element = values[index]
                    collector.emit(element)
                    ++index
                }
            }
            else -> {
                // kind 1 always holds SharingCommand.START here.
                collector.emit(source as T)
            }
        }

    }


}
