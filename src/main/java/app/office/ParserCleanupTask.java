/*
 * Runnable that calls Cleaner.clear() when run and holds the ParserFactory it was given.
 */
package app.office;

import ralleza.office.parser.util.Cleaner;

class ParserCleanupTask implements Runnable {

    ParserCleanupTask(ParserFactory factory) {
        super();
        this.factory = factory;
    }

    final ParserFactory factory;

    @Override
    public void run() {
        Cleaner.clear();
    }
}
