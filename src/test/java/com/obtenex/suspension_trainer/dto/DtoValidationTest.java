/*
 * Checks the POST rules that validate enforces on two web-service DTOs: a cost must read as a
 * currency code followed by an amount with no more than two decimals, and a video id must be a
 * bare id, not a link. rejects passes only when validate throws IllegalArgumentException.
 */
package com.obtenex.suspension_trainer.dto;

import static org.junit.Assert.fail;

import com.velvotor.webservice.dto.EventDto;
import com.velvotor.webservice.dto.ExerciseDto;
import com.welvevex.vroom.dto.HttpMethod;
import com.welvevex.vroom.dto.SimpleDto;

import org.junit.Test;

public class DtoValidationTest {

    @Test
    public void eventCostMustParseAsMoney() {
        final EventDto event = new EventDto();
        event.setCost("USD 12.50");
        event.validate(HttpMethod.POST);

        rejects(event, "12.50 dollars");
        rejects(event, "USD 1.234");
    }

    @Test
    public void exerciseYouTubeIdMustBeAnIdNotAUrl() {
        final ExerciseDto exercise = new ExerciseDto();
        // With no id set the exercise passes, so the id is optional.
        exercise.validate(HttpMethod.POST);
        exercise.setYouTubeVideoId("dQw4w9WgXcQ");
        exercise.validate(HttpMethod.POST);

        exercise.setYouTubeVideoId("https://www.youtube.com/watch?v=dQw4w9WgXcQ");
        rejects(exercise);
        // An id one character shorter than the accepted one is rejected too.
        exercise.setYouTubeVideoId("dQw4w9WgXc");
        rejects(exercise);
    }

    private static void rejects(EventDto event, String cost) {
        event.setCost(cost);
        rejects(event);
    }

    private static void rejects(SimpleDto dto) {
        try {
            dto.validate(HttpMethod.POST);
            fail("accepted");
        } catch (IllegalArgumentException expected) {
            // rejected
        }
    }
}
