/*
 * Wraps a state array as a Resettable and Tickable: WidthCalculator gives the width,
 * ObjectPoolFactory gives the height, and tick only counts calls. startWorker builds an eight-slot
 * worker state and publishes it in ArrayCopier2.workerState. It then runs WorkerSetup with the
 * launch values and starts a thread on the runnable stored in slot 5. Every method counts its
 * calls in a static counter and rethrows failures through ErrorWrapper.wrap.
 */
package unnamed;

final class WorkerTask implements Resettable, Tickable {
    private final static String[] strings = new String[]{
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
    };

    static int frameCount;
    /**
     * Passed unchanged to both size calculations.
     */
    Object[] state;
    static int tickCount;
    static int calls;
    static int workerCalls;
    static int hashCalls;

    @Override
    public final void tick() {
        try {
            tickCount++;
        } catch (RuntimeException throwable) {
            throw ErrorWrapper.wrap(throwable, strings[0]);
        }
    }

    @Override
    public final int getHeight() {
        try {
            hashCalls++;
            return ObjectPoolFactory.heightOf(this.state, true);
        } catch (RuntimeException throwable) {
            throw ErrorWrapper.wrap(throwable, strings[6]);
        }
    }

    @Override
    public final int getWidth() {
        try {
            ++calls;
            return WidthCalculator.calculate(3, this.state);
        } catch (RuntimeException throwable) {
            throw ErrorWrapper.wrap(throwable, strings[1]);
        }
    }

    static final SoundSource createFrame(byte marker, Object[] frame) {
        try {
            ++WorkerTask.frameCount;
            // Integer division makes (marker + 36) / 48 zero for markers -83 through 11, so -56 /
            // 0 throws ArithmeticException, which is then wrapped; e.g. marker 12 gives 48 / 48 =
            // 1 and the method returns null.
            int guard = -56 / ((marker - -36) / 48);
            return null;
        } catch (RuntimeException throwable) {
            throw ErrorWrapper.wrap(throwable, strings[3] + marker + ',' + (
                    null != frame ? strings[4] : strings[2]
            ) + ')');
        }
    }

    static final void startWorker(int marker) {
        try {
            ++WorkerTask.workerCalls;
            // Without launch values, no worker state is built and no thread is started.
            if (LaunchConfig.values == null) {
                return;
            }
            Object[] workerState = new Object[8];

            // Initialization runs first, so the writes to slots 6, 0 and 5 below replace whatever
            // it put there.
            WorkerStateInitializer.initialize(workerState, -18054);
            workerState[6] = ObjectArrayFactory.create(new Object[15], 103);
            workerState[0] = null;
            // The runnable is created from the same state array after slot 6 is filled.
            workerState[5] = RunnableFactory.create((byte) -109, workerState);
            // Published before WorkerSetup, so setup receives the shared reference.
            ArrayCopier2.workerState = workerState;
            WorkerSetup.setup(
                    ((int[]) LaunchConfig.values[0])[1],
                    ArrayCopier2.workerState,
                    WorkerContext.current,
                    ResourceResolver.resolve(ResourceRoot.root, (Object[]) LaunchConfig.values[3], (byte) 105),
                    (byte) -108,
                    LaunchConfig.values
            );
            // (marker + 49) / 49 is zero for markers -97 through -1, so the modulo throws after
            // setup has run but before any thread starts; e.g. marker 0 gives 1 and goes on.
            int guard = -21 % ((marker - -49) / 49);

            /*
             * Runs the worker's runnable on its own thread.
             */
            Object[] current;
            // Reads the published state back; if it were null, the thread would get a null
            // runnable and its run would do nothing.
            ByteReader2.workerThread =
                    new Thread((Runnable) (null != (current = ArrayCopier2.workerState) ? current[5] : null), "");

            ByteReader2.workerThread.start();
        } catch (RuntimeException throwable) {
            throw ErrorWrapper.wrap(throwable, strings[5] + marker + ')');
        }
    }

    WorkerTask(Object[] state) {
        try {
            this.state = state;
        } catch (RuntimeException throwable) {
            throw ErrorWrapper.wrap(throwable, strings[7] + (
                    null != state ? strings[4] : strings[2]
            ) + ')');
        }
    }

    private static char[] xorChars(String text) {
        char[] chars = text.toCharArray();

        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 6);
        }
        return chars;
    }

    private static String xorToString(char[] chars) {
        int length = chars.length;
        char[] result = chars;
        for (int index = 0; length > index; ++index) {
            char[] target = result;
            int position = index;
            char current = result[index];
            int key;

            // Each character is XORed in place with one of five keys, chosen by its position mod
            // 5.
            switch (index % 5) {
                case 0:
                    key = 22;
                    break;

                case 1:
                    key = 77;
                    break;

                case 2:
                    key = 86;
                    break;

                case 3:
                    key = 72;
                    break;

                default:
                    key = 6;
            }
            target[position] = (char) (current ^ key);
        }
        return (new String(result)).intern();
    }

    static boolean initialized = false;
}
