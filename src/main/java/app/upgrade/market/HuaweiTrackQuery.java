/*
 * Queries a market content provider for an item record, passing this app's package name as the
 * single selection argument. The cursor is handed downstream when a subscriber subscribes. A null
 * cursor becomes an error instead of an item.
 */
package app.upgrade.market;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class HuaweiTrackQuery implements ObservableOnSubscribe<Cursor> {
    public final ContentResolver resolver;
    public final Context context;

    @Override
    public final void subscribe(ObservableEmitter<Cursor> emitter) {
        ContentResolver resolver = this.resolver;
        Context ctx = this.context;
        // The cursor is passed on while still open, and this code never closes it.
        Cursor cursor = resolver.query(Uri.parse("content://com.huawei.appmarket.commondata/item/5"), null, null, new String[]{ctx.getPackageName()}, null);
        if (cursor != null) {
            emitter.onNext(cursor);
        } else {
            emitter.onError(new Exception("cursor is null"));
        }
        emitter.onComplete();
    }

    public HuaweiTrackQuery(ContentResolver r, Context ctx) {
        super();
        this.resolver = r;
        this.context = ctx;
    }
}
