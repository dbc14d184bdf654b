/*
 * Lets a Kotlin function serve as an RxJava Consumer, so LockPasswordConfirmListener can hand the
 * login check reply to LoginCheckResultHandler; that listener passes classId 0.
 */
package app.shortcuts.view.activity

import io.reactivex.functions.Consumer

/**
 * Forwards each emitted value to target; every classId makes the same call.
 */
class LoginCheckConsumer(private val target: (Any?) -> Any?,private val classId:Int) : Consumer<Any> {
    override fun accept(t: Any?) {
        when( classId ){
            0 ->{
                target.run{
                    invoke(t)
                }

            }
            else ->{
                target.run{
                    invoke(t)
                }

            }
        }
    }

}
