package app.imageedit.util;

/**
 * SaveImageTask posts this to the main looper after a copy that raised no exception.
 */
public final class SaveSuccessToast implements Runnable {
    @Override
    public void run() {
        g.f.a.c0.a.a("图片保存成功");
    }
}
