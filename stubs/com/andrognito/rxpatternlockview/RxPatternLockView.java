/*
 * Stand-in for the Rx binding of the pattern lock view library, which is not served: emits each
 * pattern the user finishes on the view.
 */
package com.andrognito.rxpatternlockview;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.rxpatternlockview.events.PatternLockCompleteEvent;

import io.reactivex.Observable;

public final class RxPatternLockView {
    private RxPatternLockView() {
    }

    public static Observable<PatternLockCompleteEvent> patternComplete(PatternLockView view) {
        return Observable.create(emitter -> {
            PatternLockView.PatternLockViewListener listener =
                    pattern -> emitter.onNext(new PatternLockCompleteEvent(pattern));
            view.addPatternLockListener(listener);
            emitter.setCancellable(() -> view.removePatternLockListener(listener));
        });
    }
}
