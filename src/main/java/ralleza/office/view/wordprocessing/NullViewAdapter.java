/*
 * Implements Layoutable with no behaviour. start and stop do nothing and isRunning is always
 * false. Every setter ignores its argument, the duration, elapsed and repeat getters return zero,
 * and setListener ignores the document passed to it.
 */
package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.Block;
import ralleza.office.view.Layoutable;

public class NullViewAdapter implements Layoutable {

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public void setDuration(long durationMillis) {
    }

    @Override
    public long getElapsed() {
        return 0L;
    }

    @Override
    public void setElapsed(long elapsedMillis) {
    }

    @Override
    public int getRepeatCount() {
        return 0;
    }

    @Override
    public void setRepeatCount(int repeatCount){
    }

    /**
     * Both tween factories and getFrame return null, so callers given this adapter must handle a
     * null Block.
     */
    @Override
    public Block createTween(float from, float to, float min, float max, long duration, long coefficientA, Block coefficientB) {
        return null;
    }

    @Override
    public Block createTweenLoop(float from, float to, float min, float max, long duration, long coefficientA, Block coefficientB) {
        return null;
    }

    @Override
    public Block getFrame(){
        return null;
    }

    @Override
    public void setListener(TextDocument listener){
    }

}
