package app.text;

import com.fasterxml.jackson.core.io.NumberInput;
import com.fasterxml.jackson.core.util.BufferRecycler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 文本缓冲区实现类
 * Helper class that implements logic used with low-level <code>char[]</code> segments,
 * used for buffering aggregated textual content.
 * Content is either kept in a list of completed segments plus the current segment,
 * or referenced directly from a shared input buffer (see {@link #setInputBuffer}),
 * in which case it is only copied once something has to be appended.
 * <p>
 * 基于字符数组的文本缓冲
 */
public final class TextBuffer {
    /**
     * Minimum and maximum length of newly allocated segments.
     */
    final static int MIN_SEGMENT_LEN = 1000;
    /**
     * Caps segments grown by finishCurrentSegment and startNewSegment at 262144 chars;
     * expandCurrentSegment can still grow past it.
     */
    final static int MAX_SEGMENT_LEN = 256 * 1024;

    /**
     * Shared zero-length array for empty content; it has no elements, so callers cannot alter it.
     */
    final static char[] EMPTY_CHARS = new char[0];

    /**
     * BufferRecycler used for accessing pool of char buffers, if any
     */
    final private BufferRecycler recycler;

    /*
    /**********************************************************
    /* Primary storage: result text
    /**********************************************************
     */

    /**
     * 缓存字符数组
     * Lazily-built text contents, in case caller needs them
     */
    private char[] resultArray;

    /**
     * 缓存字符串（由缓存字符数组创建）
     * Lazily-built String of the contents, in case caller needs it
     */
    private String resultString;

    /*
    /**********************************************************
    /* Currently used segment; not (yet) contiguous with, if any
    /**********************************************************
     */

    /**
     * 当前被使用的缓冲片段
     */
    private char[] currentSegment;

    /**
     * List of segments prior to currently active segment.
     */
    private ArrayList<char[]> segments;

    /**
     * Flag that indicates whether {@link #segments} is used at this point.
     */
    private boolean segmentsUsed;

    /**
     * Amount of characters in segments in {@link #segments}
     */
    private int segmentsLength;

    /**
     * Pointer to the offset in {@link #inputBuffer} where current segment started,
     * if currently parsing a contiguous segment (that is, value is negative
     * if no contiguous input segment is being parsed).
     */
    private int inputStart;

    /**
     * Length of contiguous input segment, currently being parsed, if any;
     * zero if not parsing contiguous input segment.
     */
    private int inputLength;

    /**
     * 当前被使用的片段大小（元素个数）
     * Number of characters in the current segment.
     */
    private int currentSize;

    /**
     * Shared input buffer; stored here in case some input can be returned
     * as is, without being copied to collector's own buffers. Note that
     * this is read-only for this object.
     */
    private char[] inputBuffer;

    /*
    /**********************************************************
    /* Life-cycle
    /**********************************************************
     */

    /**
     * @param br BufferRecycler to use, if any ({@code null} if none)
     */
    public TextBuffer(BufferRecycler br) {
        // With a null recycler, every buffer is a new array of at least MIN_SEGMENT_LEN chars.
        recycler = br;
    }

    /**
     * Method called to clear out any content text buffer may have, and
     * initializes buffer to use non-shared data, then copies the given
     * characters in.
     */
    public void resetAndAppend(char[] currBuf, int offset, int len) {
        // Shared input is dropped before appending; otherwise append would first copy the old
        // shared text in front of the new characters.
        inputBuffer = null;
        inputStart = -1; // indicates shared buffer not used
        inputLength = 0;

        resultString = null;
        resultArray = null;

        // And then reset internal input buffers, if necessary:
        if (segmentsUsed) {
            clearSegments();
        } else if (currentSegment == null) {
            // An existing segment is reused as is; clearSegments keeps it, so a new one is only
            // allocated when none exists yet.
            currentSegment = allocChars(len);
        }
        segmentsLength = 0;
        currentSize = 0;

        // append spills into further segments when len is larger than the current segment.
        append(currBuf, offset, len);
    }

    /**
     * Method called to clear out the content and hand the current segment
     * back to the recycler, if there is one.
     */
    public void releaseBuffers() {
        // Without a recycler there is nowhere to hand the array back, so the segment is kept for
        // reuse.
        if (recycler == null) {
            resetWithEmpty();

        } else if (currentSegment != null) {
            // First, let's get rid of all segments:
            resetWithEmpty();
            // And then return currently active buffer
            char[] buf = currentSegment;
            // Cleared before the handover so this instance no longer writes into the released
            // array; the next getCurrentSegment or ensureCurrentSegment allocates again.
            currentSegment = null;
            recycler.releaseCharBuffer(BufferRecycler.CHAR_TEXT_BUFFER, buf);
        }
    }

    /**
     * Method called to clear out any content text buffer may have.
     * Will also remove any references to currently shared input buffer;
     * but not input buffer itself
     */
    public void resetWithEmpty() {
        inputStart = -1;
        currentSize = 0;
        inputLength = 0;

        // The shared array is only forgotten, never modified.
        inputBuffer = null;
        resultString = null;
        resultArray = null;

        // currentSegment is kept so the instance can be refilled without reallocating.
        if (segmentsUsed) {
            clearSegments();
        }
    }

    /**
     * Method called to clear out any content and use the given String
     * as the contents instead.
     */
    public void resetWithString(String value) {
        inputBuffer = null;
        inputStart = -1;
        inputLength = 0;

        // From here the String alone is the content; size() and getTextBuffer() read it, and the
        // segments are empty.
        resultString = value;
        resultArray = null;

        if (segmentsUsed) {
            clearSegments();
        }
        currentSize = 0;
    }

    /*
    /**********************************************************
    /* Copy buffer stuff, low-level access
    /**********************************************************
     */

    /**
     * Method called to expand size of the current segment, to
     * accommodate for more contiguous content. Grows by 50%, or
     * only by 25% once that would exceed the maximum segment length.
     *
     * @return 新分配的字符数组
     */
    public char[] expandCurrentSegment() {
        char[] curBuf = currentSegment;
        int len = curBuf.length;
        // Example: 1000 grows to 1500; 200000 would become 300000, over the 262144 cap, so it
        // becomes 250000 instead. Nothing limits later growth, and lengths below 2 do not grow.
        // Existing chars and currentSize are kept.
        int newLen = len + (len >> 1);
        return currentSegment = Arrays.copyOf(curBuf, newLen > MAX_SEGMENT_LEN ? len + (len >> 2) : newLen);
    }

    /*
    /**********************************************************
    /* Other accesors
    /**********************************************************
     */

    /**
     * Returns the contents as a char array, building and caching it if needed.
     */
    public char[] contentsAsArray() {
        // The cached array itself is returned, so changes the caller makes show in later calls
        // until content is reset or appended.
        char[] resultArray = this.resultArray;

        if (resultArray == null) {
            this.resultArray = resultArray = mergeContents();
        }

        return resultArray;
    }

    /**
     * Method called to clear out any content and get the current segment
     * (allocated if there is none yet), to be filled by the caller.
     */
    public char[] getCurrentSegment() {
        // Since the intention of the caller is to directly add stuff into buffers, we should NOT have anything in shared buffer.
        // Ok, then; in case we do, let's just eliminate it here (but wouldn't it be better if caller just clears buffer?)
        inputStart = -1;
        currentSize = 0;
        inputLength = 0;

        inputBuffer = null;
        resultString = null;
        resultArray = null;

        // Ok: there may be some segments
        if (segmentsUsed) {
            clearSegments();
        }

        char[] curr = currentSegment;
        if (curr == null) {
            // Without a recycler this yields MIN_SEGMENT_LEN chars; the caller writes from index 0
            // and reports the count through setCurrentSize.
            curr = allocChars(0);
            currentSegment = curr;
        }
        return curr;
    }

    /**
     * Accessor for getting reference to the internal non-segmented buffer,
     * if it has one; if segmented storage is used, the contents are
     * first merged into a single array.
     */
    public char[] getTextBuffer() {
        // Are we just using shared input buffer?
        if (inputStart >= 0) {
            // The whole shared array; valid text starts at getInputStart() and spans size() chars.
            return inputBuffer;
        }
        if (resultArray != null) {
            return resultArray;
        }
        if (resultString != null) {
            return (resultArray = resultString.toCharArray());
        }
        // Nope; but does it fit in just one segment?
        if (!segmentsUsed) {
            // Only the first currentSize chars of the segment are content.
            return (currentSegment == null) ? EMPTY_CHARS : currentSegment;
        }
        // Nope, need to have/create a non-segmented array and return it
        return contentsAsArray();
    }

    /*
    /**********************************************************
    /* 第一层实现
    /**********************************************************
     */

    public int getInputStart() {
        // Own buffers always start at index 0, so 0 is returned unless shared input is in use.
        return (inputStart >= 0) ? inputStart : 0;
    }

    /**
     * 获取内容
     *
     * @return 内容
     */
    public String contentsAsString() {
        if (resultString == null) {
            // Has array been requested? Can make a shortcut then
            if (resultArray != null) {
                resultString = new String(resultArray);
            } else {
                // Do we use shared array?
                if (inputStart >= 0) {
                    if (inputLength < 1) {
                        return (resultString = "");
                    }
                    resultString = new String(inputBuffer, inputStart, inputLength);
                } else { // nope... need to copy
                    // But first, let's see if we have just one buffer
                    int segLen = segmentsLength;
                    int currLen = currentSize;

                    if (segLen == 0) { // yes
                        resultString = (currLen != 0) ? new String(currentSegment, 0, currLen) : "";
                    } else { // no, need to combine
                        StringBuilder sb = new StringBuilder(segLen + currLen);
                        // First stored segments
                        if (segments != null) {
                            // Completed segments are appended whole; they only enter the list once
                            // full, and segmentsLength counts their full length.
                            for (int i = 0, len = segments.size(); i < len; ++i) {
                                char[] curr = segments.get(i);
                                sb.append(curr, 0, curr.length);
                            }
                        }
                        // And finally, current segment:
                        sb.append(currentSegment, 0, currentSize);
                        resultString = sb.toString();
                    }
                }
            }
        }
        return resultString;
    }

    /**
     * The requested size is a minimum. Without a recycler, 0 gives 1000 chars and 4000 gives 4000.
     */
    private char[] allocChars(int minSize) {
        if (recycler != null) {
            return recycler.allocCharBuffer(BufferRecycler.CHAR_TEXT_BUFFER, minSize);
        }
        return newChars(Math.max(minSize, MIN_SEGMENT_LEN));
    }

    /*
    /**************************************************
    /* 搭建逻辑
    /**************************************************
     */

    /**
     * Method called to initialize the buffer with a shared copy of data;
     * this means that buffer will just have pointers to actual data. It
     * also means that if anything is to be appended to the buffer, it
     * will first have to unshare it (make a local copy).
     *
     * @param buf
     * @param start
     * @param len
     */
    public void setInputBuffer(char[] buf, int start, int len) {
        this.resultString = null;
        this.resultArray = null;
        // buf is referenced, not copied; the content is whatever the caller leaves in buf between
        // start and start + len.
        this.inputBuffer = buf;
        this.inputStart = start;
        this.inputLength = len;

        // Also: any segmented builder can be emptied
        if (segmentsUsed) {
            clearSegments();
        }
    }

    /**
     * Method called if/when we need to append content when we have been
     * initialized to use shared buffer.
     */
    private void moveInputToSegment(int needSize) {
        // Need to copy shared content to intermediate buffer
        int len = inputLength;
        // Shared fields are cleared first so later inputStart >= 0 checks treat the content as
        // own.
        inputLength = 0;

        char[] inputBuffer = this.inputBuffer;
        this.inputBuffer = null;
        int inputStart = this.inputStart;
        this.inputStart = -1;
        // Example: 10 shared chars plus 5 to append need 15, so the copy and the following append
        // can share one segment.
        int needed = len + needSize;

        if (currentSegment == null || needed > currentSegment.length) {
            currentSegment = allocChars(needed);
        }

        if (len > 0) {
            System.arraycopy(inputBuffer, inputStart, currentSegment, 0, len);
        }

        segmentsLength = 0;
        currentSize = len;
    }

    /**
     * Clears the list of completed segments and resets the sizes; the
     * current segment buffer is kept, so that the instance can be reused.
     */
    private void clearSegments() {
        segmentsUsed = false;
        // segments is non-null here, since segmentsUsed only becomes true after the list is
        // created.
        segments.clear();
        segmentsLength = 0;
        currentSize = 0;
    }

    /**
     * Method called when current segment is full, to allocate new
     * segment.
     *
     * @return 新的缓冲区
     */
    public char[] finishCurrentSegment() {
        if (segments == null) {
            segments = new ArrayList<char[]>();
        }
        segmentsUsed = true;
        // The whole array counts toward segmentsLength, so the caller must have filled it
        // completely before calling.
        segments.add(currentSegment);
        int oldLen = currentSegment.length;
        segmentsLength += oldLen;
        currentSize = 0;

        // Let's grow segments by 50%
        int newLen = oldLen + (oldLen >> 1);

        if (newLen < MIN_SEGMENT_LEN) {
            newLen = MIN_SEGMENT_LEN;
        } else if (newLen > MAX_SEGMENT_LEN) {
            newLen = MAX_SEGMENT_LEN;
        }
        // New segments come from newChars, never from the recycler.
        return (currentSegment = newChars(newLen));
    }

    /**
     * Method called when currently active segment is "full", and a new
     * segment has to be created.
     *
     * @param minSize
     */
    private void startNewSegment(int minSize) {
        // Need to move current segment to list of completed segments
        if (segments == null) {
            segments = new ArrayList<char[]>();
        }
        char[] oldSegment = currentSegment;
        segmentsUsed = true;
        segments.add(oldSegment);

        // Counted at full length, as in finishCurrentSegment; callers only start a new segment
        // once this one is full.
        segmentsLength += oldSegment.length;
        currentSize = 0;

        // Let's grow segments by 50%
        int oldLen = oldSegment.length;
        // Same growth as finishCurrentSegment: 1000 becomes 1500, clamped to 1000..262144.
        int newLen = oldLen + (oldLen >> 1);
        if (newLen < MIN_SEGMENT_LEN) {
            newLen = MIN_SEGMENT_LEN;
        } else if (newLen > MAX_SEGMENT_LEN) {
            newLen = MAX_SEGMENT_LEN;
        }
        currentSegment = newChars(newLen);
    }

    /*
    /**********************************************************
    /* Output content creation
    /**********************************************************
     */

    /**
     * Method called to get the current segment, with room for at least one
     * more character; shared input is copied into an own segment first.
     */
    public char[] ensureCurrentSegment() {
        // First, simple: as per contract, can NOT directly return buffered stuff. So:
        if (inputStart >= 0) {
            // Leaves room for one char beyond the copied shared text.
            moveInputToSegment(1);
        } else {
            if (currentSegment == null) {
                currentSegment = allocChars(0);
            } else if (currentSize >= currentSegment.length) {
                // Plus, we better have room for at least one more char
                startNewSegment(1);
            }
        }
        // The caller writes at getCurrentSize() in the returned array.
        return currentSegment;
    }

    /**
     * Accessor for current length(长度) of the buffer.
     */
    public int getCurrentSize() {
        return currentSize;
    }

    /**
     * Sets the current length(长度) of the buffer.
     */
    public void setCurrentSize(int len) {
        // Not checked against the segment length; callers set it after writing into the segment
        // themselves.
        currentSize = len;
    }

    public int size() {
        // Checked in the order that decides where content lives: shared input, cached array,
        // String, then own segments.
        if (inputStart >= 0) { // shared copy from input buf
            return inputLength;
        }
        char[] resultArray = this.resultArray;
        if (resultArray != null) {
            return resultArray.length;
        }
        String resultString = this.resultString;
        if (resultString != null) {
            return resultString.length();
        }
        // local segments?
        return segmentsLength + currentSize;
    }

    /**
     * @return 进行内容合并后得到的字符数组
     */
    private char[] mergeContents() {
        String resultString = this.resultString;
        if (resultString != null) {
            return resultString.toCharArray();
        }

        // do we use shared array?
        int inputStart = this.inputStart;
        if (inputStart >= 0) {
            int inputLen = this.inputLength;

            if (inputLen < 1) {
                return EMPTY_CHARS;
            }
            if (inputStart == 0) { // simplest; return as is, then
                // Copied even at offset 0 so the result does not change along with the shared
                // buffer.
                return Arrays.copyOf(inputBuffer, inputLen);
            }

            // but even if not, can just do with single copyOfRange
            return Arrays.copyOfRange(inputBuffer, inputStart, inputStart + inputLen);
        }

        // Shared input and String are handled above, and contentsAsArray only calls this without a
        // cached array, so this is segmentsLength + currentSize.
        int segLen = size();
        if (segLen < 1) {
            return EMPTY_CHARS;
        }

        // Exactly sized: completed segments of 1000 and 1500 plus 200 current chars give 2700.
        char[] buf = newChars(segLen);
        int ptr = 0;

        // Let's iterate all segments, then
        if (segments != null) {
            for (int i = 0, cnt = segments.size(); i < cnt; ++i) {
                char[] src = segments.get(i);
                int len = src.length;
                System.arraycopy(src, 0, buf, ptr, len);
                ptr += len;
            }
        }

        // And finally, current segment:
        System.arraycopy(currentSegment, 0, buf, ptr, currentSize);

        return buf;
    }

    @Override
    public String toString() {
        return contentsAsString();
    }

    /*
    /**********************************************************
    /* Raw access, for high-performance use:
    /**********************************************************
     */

    /**
     * 分段拷贝
     *
     * @param curBuf  字符数组
     * @param offset  有效值起点
     * @param len 有效值数量
     */
    public void append(char[] curBuf, int offset, int len) {
        // Shared input has to be copied into an own segment first
        if (inputStart >= 0) {
            moveInputToSegment(len);
        }
        resultString = null;
        resultArray = null;

        // A current segment must already exist, or this throws NullPointerException;
        // moveInputToSegment and resetAndAppend(char[], int, int) provide one.
        char[] curr = currentSegment;
        int max = curr.length;
        int free = max - currentSize;

        if (free >= len) { // enough room in current segment, simple
            System.arraycopy(curBuf, offset, curr, currentSize, len);
            this.currentSize += len;
            return;
        }

        // No; need to see how it fits first, if at all
        if (free > 0) {
            System.arraycopy(curBuf, offset, curr, currentSize, free);
            offset += free;
            len -= free;
        }

        // and still need to allocate completely new segment(s) if
        // we got here
        do {
            startNewSegment(len);
            int amount = Math.min(currentSegment.length, len);
            System.arraycopy(curBuf, offset, currentSegment, 0, amount);
            this.currentSize += amount;
            offset += amount;
            len -= amount;
        } while (len > 0);
    }

    /**
     * @param len
     * @return 新分配的字符数组
     */
    private char[] newChars(int len) {
        return new char[len];
    }

    // // // Number conversions

    public int contentsAsInt(boolean neg) {
        // With neg, the first char is taken as the sign and skipped, and the parsed value is
        // negated.
        if (inputStart >= 0 && inputBuffer != null) {
            if (neg) {
                return -NumberInput.parseInt(inputBuffer, inputStart + 1, inputLength - 1);
            }
            return NumberInput.parseInt(inputBuffer, inputStart, inputLength);
        }

        if (neg) {
            // Reads only the current segment, from index 0.
            return -NumberInput.parseInt(currentSegment, 1, currentSize - 1);
        }

        return NumberInput.parseInt(currentSegment, 0, currentSize);
    }

    public long contentsAsLong(boolean neg) {
        if (inputStart >= 0 && inputBuffer != null) {
            if (neg) {
                return -NumberInput.parseLong(inputBuffer, inputStart + 1, inputLength - 1);
            }
            return NumberInput.parseLong(inputBuffer, inputStart, inputLength);
        }

        if (neg) {
            return -NumberInput.parseLong(currentSegment, 1, currentSize - 1);
        }

        return NumberInput.parseLong(currentSegment, 0, currentSize);
    }

    public double contentsAsDouble() {
        // Goes through contentsAsString, so a cached String is reused.
        return NumberInput.parseDouble(contentsAsString(), false);
    }

    public BigDecimal contentsAsDecimal() {
        // Already got a pre-cut array?
        if (resultArray != null) {
            // The cached array is used first to avoid another merge.
            return NumberInput.parseBigDecimal(resultArray, false);
        }

        // Or a shared buffer?
        if (inputStart >= 0 && inputBuffer != null) {
            return NumberInput.parseBigDecimal(inputBuffer, inputStart, inputLength, false);
        }

        // Or if not, just a single buffer (the usual case)
        if (segmentsLength == 0 && currentSegment != null) {
            return NumberInput.parseBigDecimal(currentSegment, 0, currentSize, false);
        }

        // If not, let's just get it aggregated...
        return NumberInput.parseBigDecimal(contentsAsArray(), false);
    }

    /**
     * @param len 当前片段中的有效字符数
     * @return 缓冲区的内容（字符串）
     */
    public String finishAsCurrentSegment(int len) {
        // len is the number of chars the caller wrote into the current segment.
        currentSize = len;

        // With completed segments present, all text must be concatenated.
        if (segmentsLength > 0) {
            return contentsAsString();
        }
        String newStr = currentSize == 0 ? "" : new String(currentSegment, 0, currentSize);
        // Cached so later contentsAsString calls return the same String.
        return (resultString = newStr);
    }
}
