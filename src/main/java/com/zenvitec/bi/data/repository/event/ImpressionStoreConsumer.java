/*
 * RxJava consumer whose behaviour is picked by the kind passed at construction; three shared
 * instances cover kinds 0, 1 and 2. Kind 2 treats the value as a Throwable and logs its message as
 * an impression store read failure.
 */
package com.zenvitec.bi.data.repository.event;

import com.zenvitec.buzzad.benefit.pop.potto.model.Potto;

import kotlin.Unit;

public final class ImpressionStoreConsumer implements io.reactivex.functions.Consumer<Object> {

    public static final ImpressionStoreConsumer COMPANION_HANDLER = new ImpressionStoreConsumer(0);

    public static final ImpressionStoreConsumer POTTO_HANDLER = new ImpressionStoreConsumer(1);

    public static final ImpressionStoreConsumer ERROR_HANDLER = new ImpressionStoreConsumer(2);

    // Selects which handler body accept runs
    public final int kind;

    @Override
    public final void accept(Object value) {
        // Kinds 0 and 1 only cast their value, to Unit and Potto, so a value of another type
        // throws ClassCastException; any kind other than 0 or 1 takes the error branch.
        switch (kind) {
            case 0: {
                Unit unit = (Unit) value;
                EventsDataRepository.Companion companion = EventsDataRepository.Companion;
                return;
            }
            case 1: {
                Potto potto = (Potto) value;
                return;
            }
            default: {
                Throwable error = (Throwable) value;
                com.google.firebase.inappmessaging.internal.Logging.loge("Impressions store read fail: " + error.getMessage());
                return;
            }
        }
    }

    public ImpressionStoreConsumer(int kind) {
        this.kind = kind;
    }
}
