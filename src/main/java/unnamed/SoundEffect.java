/*
 * Holds up to ten synthesized voices plus a loop range, all timed in milliseconds. load reads an
 * archive file into a buffer, and the constructor parses voices and loop bounds from it.
 * mixSamples renders each voice at its start offset and sums them into signed 8-bit samples at
 * 22050 Hz. toClip wraps the mix and loop points in SampleData, and advance shifts all timings
 * earlier by a shared step.
 */
package unnamed;

final class SoundEffect
{
    
    final SampleData toClip()
    {
	byte[] samples = mixSamples();
	// Milliseconds become sample counts at 22050 Hz: a loopStart of 500 gives 22050 * 500 / 1000 =
	// 11025.
	return new SampleData(22050, samples, 
	    22050 * loopStart / 1000, 
	    22050 * loopEnd / 1000);
    }

    static final SoundEffect load(Object[] archive, int group, int file)
    {
	byte[] data = ArchiveLoader.load(group, archive, file, 0);
	return data == null ? null : 
	    new SoundEffect(BufferSetup.wrap(new Object[3], (byte)-99, data));
    }
    
    final int advance()
    {
	int minAdvance = 9999999;
	// Steps are 20 ms units: starts of 100 and 260 give a minimum of 5, so both shift back by 100
	// ms, to 0 and 160.
	for(int v = 0; v < 10; v++) if(voices[v] != null && voices[v].start / 20 < minAdvance) {
		minAdvance = voices[v].start / 20;
	}

	// The loop start counts only when the range is non-empty.
	if(loopStart < loopEnd && loopStart / 20 < minAdvance) {
	    minAdvance = loopStart / 20;
	}
	
	if(minAdvance == 9999999 || minAdvance == 0) {
	    return 0;
	} else {
	    int v = 0;
	    for(; v < 10; v++) if(voices[v] != null) {
		voices[v].start -= minAdvance * 20;
	    }
	
	    if(loopStart < loopEnd) {
		loopStart -= minAdvance * 20;
		loopEnd -= minAdvance * 20;
	    }

	    return minAdvance;
	}
    }

    private final byte[] mixSamples()
    {
	int length = 0;
	for(int v = 0; v < 10; v++) {
	    if(voices[v] != null && 
		voices[v].duration + voices[v].start > length) 
	    {
		length = voices[v].duration + voices[v].start;
	    }
	}

	// With no voices, or only zero-length ones, the result is an empty array.
	if(length == 0) {
	    return new byte[0];
	}

	byte[] samples = new byte[22050 * length / 1000];
	
	for(int v = 0; v < 10; v++) {
	    if(voices[v] != null) {
		int samplesLen = voices[v].duration * 22050 / 1000;
		int samplesOffset = voices[v].start * 22050 / 1000;
		int[] vSamples = voices[v].render(samplesLen, voices[v].duration);
		for(int s = 0; s < samplesLen; s++) {
		    // Voice output is shifted right by 8 to fit the 8-bit range before it is added.
		    int sampleValue = samples[s + samplesOffset] + (vSamples[s] >> 8);
		    if(((sampleValue + 128) & ~0xff) != 0) {
			// On overflow, (v >> 31) ^ 0x7f clamps: 200 gives 0 ^ 127 = 127, and -200 gives -1 ^
			// 127 = -128.
			sampleValue = (sampleValue >> 31) ^ 0x7f;
		    }

		    samples[s + samplesOffset] = (byte) sampleValue;
		}
	    }
	}
	
	return samples;
    }

    private SoundSynth[] voices;
    private int loopEnd;
    private int loopStart;

    private SoundEffect(Object[] buffer)
    {
	voices = new SoundSynth[10];
	// A zero byte leaves that voice slot null; a non-zero byte marks a voice present.
	for(int i = 0; i < 10; i++) if(ByteReader.read(110, buffer) != 0) {
	    // step the read position back by one
	    ((int[])buffer[1])[0]--;
	    
	    voices[i] = new SoundSynth();
	    voices[i].readParams(buffer);
	}
	
	loopStart = BitReader.read(buffer, false);
	loopEnd = BitReader.read(buffer, false);
    }
}
