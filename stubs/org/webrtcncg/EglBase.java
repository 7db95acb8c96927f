// Stand-in for the streaming engine's (org.webrtcncg) EglBase. No GL context is made (no video is drawn);
// the object only stands for the shared context the renderers and codec factories are given.
package org.webrtcncg;

public interface EglBase {
    interface Context {
    }

    /** The shared context. */
    Context e();

    void release();

    static EglBase create() {
        return new EglBase() {
            private final Context context = new Context() { };

            @Override
            public Context e() {
                return context;
            }

            @Override
            public void release() {
            }
        };
    }
}
