/*
 * Gives pooled objects a guard that throws when release() is called on an object already back in
 * its pool. It relies on the inPool flag, which FactoryPool sets and clears.
 */
package app.pool;

public abstract class Releasable {

    public static class PooledReleasable extends Releasable {

        public volatile boolean inPool;

        public PooledReleasable() {
            super();
        }

        /**
         * 检查是否已被释放
         *
         * @throws IllegalStateException 已释放时抛出异常。
         */
        @Override
        public void release() {
            if (inPool) {
                throw new IllegalStateException("Already released");
            }
        }
    }

    private Releasable() {

    }

    /**
     * 检查是否已被释放
     *
     * @throws IllegalStateException 已释放时抛出异常。
     */
    abstract public void release();
}
