/*
 * Binds a comment-dialog listener to an evaluate fragment and to the item position it was created
 * for. Both are fixed at construction.
 */
package app.express.evaluate;

import app.passenger.listener.CommentDialog;

public final class PositionBinder implements CommentDialog.Listener {
    public final ExpressEvaluateFragment owner;
    public final int position;

    public PositionBinder(ExpressEvaluateFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

}
