/*
 * A bare subclass of the platform AsyncTask with no behaviour of its own.
 */
package tv.lanbefen.utils.core;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
