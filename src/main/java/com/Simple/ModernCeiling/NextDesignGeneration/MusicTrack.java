package com.Simple.ModernCeiling.NextDesignGeneration;

/** A track that a card shows; a card click hands it to the view model's item listener. */
public class MusicTrack {
}
