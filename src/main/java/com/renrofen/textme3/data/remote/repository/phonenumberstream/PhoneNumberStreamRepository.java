/*
 * Wraps a greenDAO query for phone numbers with status 0, sorted by their order column ascending,
 * in an RxJava 1 Observable. The query runs again on every subscription. No scheduler is set here,
 * so it runs on the subscribing thread. Each subscriber receives one list and then completion. If
 * the database manager, the DAO or any query builder step is null, the emitted list is null rather
 * than empty.
 */
package com.renrofen.textme3.data.remote.repository.phonenumberstream;

import android.content.Context;

import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.data.local.entity.PhoneNumber;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.Subscriber;

public class PhoneNumberStreamRepository {

    public final Observable<List<PhoneNumber>> observePhoneNumbers(final Context context) {

        // Because the OnSubscribe type is raw, call has to take an Object and cast it to a
        // Subscriber.
        Observable<List<PhoneNumber>> observable = Observable.create(new Observable.OnSubscribe() {
            // Emits one list and then calls onCompleted, so subscribers waiting for completion
            // will finish.
            private void emitPhoneNumbers(Subscriber<? super List<? extends PhoneNumber>> subscriber) {
                List<PhoneNumber> phoneNumbers;
                try {

                    DatabaseManager databaseManager = DatabaseManager.getInstance(context);
                    PhoneNumberDao dao = null;
                    QueryBuilder<PhoneNumber> query = null;
                    QueryBuilder statusQuery = null;
                    QueryBuilder orderQuery = null;

                    if (databaseManager != null) {
                        dao = databaseManager.getPhoneNumberDao();
                    }

                    if (dao != null) {
                        query = dao.queryBuilder();
                    }

                    if (query != null) {
                        statusQuery = query.where(PhoneNumberDao.Properties.Status.eq(0));
                    }

                    if (statusQuery != null) {
                        orderQuery = statusQuery.orderAsc(PhoneNumberDao.Properties.Order);
                    }

                    if (orderQuery != null) {
                        phoneNumbers = orderQuery.list();
                    } else {
                        // Subscribers must accept a null item, because a null list is emitted
                        // rather than skipped.
                        phoneNumbers = null;
                    }
                    subscriber.onNext(phoneNumbers);
                    subscriber.onCompleted();

                } catch (Exception ex) {
                    // Any exception inside the try, including one thrown by the subscriber's own
                    // onNext, ends the stream with onError instead of onCompleted.
                    subscriber.onError(ex);
                }

            }

            @Override
            public void call(Object o) {
                emitPhoneNumbers((Subscriber) o);
            }
        });


        Intrinsics.checkNotNullExpressionValue(observable, "Observable.create { subs…)\n            }\n        }");

        return observable;
    }

}
