package app.text;

/**
 * Pool of char buffers for TextBuffer: jackson-core's recycler, whose allocCharBuffer and
 * releaseCharBuffer take the same buffer index (2 for text buffers).
 */
public class BufferRecycler extends com.fasterxml.jackson.core.util.BufferRecycler {
}
